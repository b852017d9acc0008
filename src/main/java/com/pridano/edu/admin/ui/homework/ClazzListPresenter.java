/*
 * Fetches the class list through the shared ApiRepository and passes the outcome to the view.
 * Empty replies go to the inherited empty state, OK replies go to showClazzes, and failed or
 * thrown replies go to showClazzError. Every request is tagged with the inherited requestId, which
 * onDestroy uses to clear the repository's work for this presenter.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Clazz;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.homework.ClazzListContract;

import java.util.Date;

class ClazzListPresenter extends ClazzListContract.Presenter {
    public ClazzListPresenter(Context context, ClazzListContract.View2 view) {
        super(context, view);
    }

    /**
     * This starts a class-list request; the flag is passed straight to getClazzes. Nothing is sent
     * once the presenter reports it is destroyed, and each of the three callbacks hides the
     * loading indicator before reporting.
     */
    @Override
    public void setLoadingVisible(boolean loading) {
        // 已经销毁
        if (isDestroyed())
            return;

        showLoading();
        ApiRepository.getInstance(context).getClazzes(
                requestId,
                loading,
                new RequestCallbacks.ResultCallback<ListEntity<Clazz>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date start, Date end, ListEntity<Clazz> result) {
                        hideLoading();
                        // A null result and a result that is not OK both count as failure, with
                        // the text taken from getMessage.
                        if (result != null && result.isOK()) {
                            if (view != null) view.showClazzes(result.result);
                        } else {
                            if (view != null) view.showClazzError(getMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (view != null) view.showClazzError(errorMessageOf(e));
                    }
                });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
