/*
 * Loads one homework's detail by ID through the shared ApiRepository and hands the outcome to the
 * view. Empty replies show the inherited empty state, OK replies go to showHomeworkDetail, and
 * replies that are not OK or that throw go to showDetailError. The inherited requestId tags the
 * call so onDestroy can clear it from the repository.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.HomeworkDetail;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.homework.HomeworkDetailContract;

import java.util.Date;

class HomeworkDetailPresenter extends HomeworkDetailContract.Presenter {
    public HomeworkDetailPresenter(Context context, HomeworkDetailContract.View2 view) {
        super(context, view);
    }

    /**
     * Does nothing after destruction. Otherwise it shows loading, and each of the three callbacks
     * hides it before reporting. withStat is forwarded to the repository unchanged.
     */
    @Override
    public void updateHomeworkStatus(String homeworkID, boolean withStat) {
        // 已经销毁
        if (isDestroyed())
            return;

        showLoading();
        ApiRepository.getInstance(context).getHomeworkDetail(
                requestId,
                homeworkID,
                withStat,
                new RequestCallbacks.ResultCallback<ResultEntity<HomeworkDetail>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date start, Date end, ResultEntity<HomeworkDetail> result) {
                        hideLoading();
                        if (result != null && result.isOK()) {
                            if (view != null) view.showHomeworkDetail(result.result);
                        } else {
                            if (view != null) view.showDetailError(getMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (view != null) view.showDetailError(errorMessageOf(e));
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clears whatever the repository holds under this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
