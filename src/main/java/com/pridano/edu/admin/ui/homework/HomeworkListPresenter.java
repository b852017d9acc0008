/*
 * Requests the homework list of one class, optionally with statistics, and reports it through the
 * stat contract's view. OK replies go to showStat, failed or thrown replies go to showStatError,
 * and empty replies go to the inherited empty state. Requests are keyed by the inherited
 * requestId, which onDestroy clears in the repository.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Homework;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.homework.HomeworkStatContract;

import java.util.Date;

class HomeworkListPresenter extends HomeworkStatContract.Presenter {
    public HomeworkListPresenter(Context context, HomeworkStatContract.View2 view) {
        super(context, view);
    }

    /**
     * Skipped entirely after destruction. The loading indicator shown here is hidden by whichever
     * of the three callbacks fires.
     */
    @Override
    public void loadStat(String clazzID, boolean withStat) {
        // 已经销毁
        if (isDestroyed())
            return;

        showLoading();
        ApiRepository.getInstance(context).getHomeworks(
                requestId,
                clazzID,
                withStat,
                new RequestCallbacks.ResultCallback<ListEntity<Homework>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date start, Date end, ListEntity<Homework> result) {
                        hideLoading();
                        // A null result and a result that is not OK both count as failure, and
                        // getMessage supplies the text for the view.
                        if (result != null && result.isOK()) {
                            if (view != null) view.showStat(result.result);
                        } else {
                            if (view != null) view.showStatError(getMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (view != null) view.showStatError(errorMessageOf(e));
                    }
                });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
