/*
 * Loads one page of a class's homework list, in the order the desc flag selects, and tells the
 * view which requested page each answer belongs to. Instead of a loading indicator, it brackets
 * each request with the inherited onPrevPage and onNextPage hooks for the same page number. The
 * inherited requestId tags the request and is cleared in onDestroy.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Homework;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.homework.HomeworkListContract;

import java.util.Date;

class HomeworkPagePresenter extends HomeworkListContract.Presenter {

    public HomeworkPagePresenter(Context context, HomeworkListContract.View2 view) {
        super(context, view);
    }

    /**
     * page is final so the callbacks can report the page they were started for. onNextPage runs in
     * all three outcomes, which keeps it paired with the onPrevPage call made here.
     */
    @Override
    public void loadHomeworks(String clazzID, final long page, boolean desc) {
        // 已经销毁
        if (isDestroyed())
            return;

        onPrevPage(page);
        ApiRepository.getInstance(context).getHomeworkPage(
                requestId,
                clazzID,
                page,
                desc,
                new RequestCallbacks.ResultCallback<PageEntity<Homework>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        onNextPage(page);
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date start, Date end, PageEntity<Homework> result) {
                        onNextPage(page);
                        if (result != null && result.isOK()) {
                            // The view receives both the requested page number and the page field
                            // carried in the reply.
                            if (view != null) view.showHomeworks(page, result.page, result.result);
                        } else {
                            if (view != null) view.showHomeworkAction(page, getMessage(result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onNextPage(page);
                        if (view != null) view.showHomeworkAction(page, errorMessageOf(e));
                    }
                });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
