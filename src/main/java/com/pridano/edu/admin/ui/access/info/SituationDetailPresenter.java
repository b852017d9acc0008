/*
 * Loads one access detail record through the shared ApiRepository and passes the outcome to the
 * contract view. fetchAccessDetail shows loading and sends the request tagged with the inherited
 * requestId. An empty reply shows the empty state, a null or non-OK entity goes to
 * showDetailError, a good one goes to showAccessDetail, and a thrown error goes to showDetailError
 * as well. onDestroy clears everything registered under that same requestId.
 */
package com.pridano.edu.admin.ui.access.info;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.AccessDetail;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.presenter.access.AccessDetailContract;

import java.util.Date;

/** 考勤详情 */
class SituationDetailPresenter extends AccessDetailContract.AccessDetailPresenter {

    public SituationDetailPresenter(Context context, AccessDetailContract.AccessDetailView view) {
        super(context, view);
    }

    @Override
    public void fetchAccessDetail(String accessId, boolean networkOnly) {
        // Once the presenter is destroyed no new request is started.
        if (isDestroyed())
            return;

        showLoading();
        ApiRepository.getInstance(context).getAccessDetail(requestId, accessId, networkOnly, new RequestCallbacks.ResultCallback<ResultEntity<AccessDetail>>() {

            @Override
            public void onEmpty(Date lastModified, Date expiredTime) {
                // Here the empty state is shown before loading is hidden, while the other
                // callbacks hide loading first.
                showEmptyState();
                hideLoading();
            }

            @Override
            public void onSuccess(Date lastModified, Date expiredTime, ResultEntity<AccessDetail> resultEntity) {
                hideLoading();
                // A null entity and a non-OK entity share one error path, so getMessage may be
                // handed null.
                if (resultEntity == null || !resultEntity.isOK()) {
                    // The view is checked on every callback because it may be null when the reply
                    // arrives.
                    if (view != null)
                        view.showDetailError(getMessage(resultEntity));
                    return;
                }

                if (view != null)
                    view.showAccessDetail(resultEntity.result);
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();

                if (view != null)
                    view.showDetailError(errorMessageOf(throwable));
            }

        });
    }

    @Override
    public void onDestroy() {
        /** 取消所有请求 */
        ApiRepository.getInstance(context).clear(requestId);
    }
}
