/*
 * Loads a month's attendance statistics through the shared ApiRepository and passes the outcome to
 * the statistics view. Each request is tagged with requestId, so onDestroy can clear it. Results
 * split three ways: an empty response shows the empty state; a non-null result that reports OK
 * goes to showStatistics; a null or non-OK result, or a failure, goes to showStatisticsError with
 * a message. Loading is hidden in every branch before anything else is shown.
 */
package com.pridano.edu.admin.ui.checkin.statistics;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.attendance.AttendanceStatistics;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.attendance.checkin.AttendanceStatisticsContract;

import java.util.Date;

public class AttendanceStatisticsPresenter extends AttendanceStatisticsContract.Presenter {

    AttendanceStatisticsPresenter(Context context, AttendanceStatisticsContract.View2 view) {
        super(context, view);
    }

    @Override
    public void setStatisticsEnabled(String month, String year, boolean school) {
        // Once the presenter is destroyed, no further request is started.
        if (isDestroyed()) {
            return;
        }
        showLoading();
        ApiRepository.getInstance(context)
                .getAttendanceStatistics(requestId, month, year, school,
                        new RequestCallbacks.ResultCallback<ListEntity<AttendanceStatistics>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date start, Date end,
                                  ListEntity<AttendanceStatistics> result) {
                        hideLoading();
                        // A null result takes the error branch, and getMessage receives it
                        // unchanged.
                        if (result != null && result.isOK()) {
                            if (view != null) {
                                view.showStatistics(result.result);
                            }
                        } else {
                            if (view != null) {
                                view.showStatisticsError(getMessage(result));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (view != null) {
                            view.showStatisticsError(errorMessageOf(e));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clears whatever the repository holds under this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
