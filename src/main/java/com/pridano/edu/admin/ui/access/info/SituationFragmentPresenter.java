/*
 * Loads the list of access situations for a given flag and passes the result to the contract view.
 * fetchAccessSituations returns early when the presenter is destroyed; otherwise it shows loading
 * and issues the request under the presenter's requestId. The callback turns an empty reply into
 * the empty state, a null or non-OK list into showSituationError, a good list into
 * showAccessSituations, and a thrown error into showSituationError. onDestroy clears the requests
 * kept under that requestId.
 */
package com.pridano.edu.admin.ui.access.info;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.AccessSituation;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.presenter.access.AccessSituationContract;

import java.util.Date;

/** 考勤情况 */
class SituationFragmentPresenter extends AccessSituationContract.AccessSituationPresenter {

    public SituationFragmentPresenter(Context context, AccessSituationContract.AccessSituationView view) {
        super(context, view);
    }

    @Override
    public void fetchAccessSituations(int flag, boolean networkOnly) {
        if (isDestroyed())
            return;

        showLoading();
        // The flag is passed straight to the repository, and networkOnly lets the caller skip any
        // cached copy the repository may hold.
        ApiRepository.getInstance(context).getAccessSituations(requestId, flag, networkOnly, new RequestCallbacks.ResultCallback<ListEntity<AccessSituation>>() {

            @Override
            public void onEmpty(Date lastModified, Date expiredTime) {
                showEmptyState();
                hideLoading();
            }

            @Override
            public void onSuccess(Date lastModified, Date expiredTime, ListEntity<AccessSituation> listEntity) {
                hideLoading();
                // A null list and a failed status are handled alike, so getMessage may receive
                // null.
                if (listEntity == null || !listEntity.isOK()) {
                    if (view != null)
                        view.showSituationError(getMessage(listEntity));
                    return;
                }

                if (view != null)
                    view.showAccessSituations(listEntity.result);
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();

                // The error text comes from the throwable and not from a result entity, since none
                // was received.
                if (view != null)
                    view.showSituationError(errorMessageOf(throwable));
            }


        });
    }

    @Override
    public void onDestroy() {
        /** 取消所有请求 */
        ApiRepository.getInstance(context).clear(requestId);
    }
}
