/*
 * Loads one event's details over the network and reports the result to an EventDetailView.
 * loadEventDetail shows loading and sends the request through the ApiRepository singleton, tagged
 * with requestId. Every outcome hides loading and then passes the view an event, an empty state or
 * an error message. onDestroy clears the requests made under that tag.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.psy.EventDetail;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.psychology.EventDetailContract;

import java.util.Date;

public class PsyEventDetailPresenterImpl extends EventDetailContract.EventDetailPresenter {

    PsyEventDetailPresenterImpl(Context context, EventDetailContract.EventDetailView view) {
        super(context, view);
    }
    @Override
    public void loadEventDetail(String activityId) {

        // Once destroyed, the presenter starts no request and shows no loading state.
        if (isDestroyed()){
            return;
        }

        showLoading();
        // requestId ties this call to the presenter, so onDestroy can clear it.
        ApiRepository.getInstance(context).getEventDetail(requestId, activityId, new RequestCallbacks.ResultCallback<ResultEntity<EventDetail>>() {
            @Override
            public void onEmpty(Date start, Date end) {

                // Each callback hides loading first, so showLoading is balanced whichever path
                // completes.
                hideLoading();

                showEmptyState();

            }

            @Override
            public void onSuccess(Date start, Date end, ResultEntity<EventDetail> data) {
                hideLoading();
                // A response that is null or not OK is reported as an error with a message taken
                // from it. An OK response with a null result reaches the view, which then shows
                // its empty state.
                if (data != null && data.isOK()) {
                    if (view != null) {
                        view.showEventDetail(data.result);
                    }
                } else {
                    if (view != null) {
                        view.showDetailError(getMessage(data));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                if (view != null) {
                    view.showDetailError(errorMessageOf(e));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
