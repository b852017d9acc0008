/*
 * Loads the attendance home data through the shared ApiRepository and passes the outcome to the
 * contract's view. loadHome shows a loading indicator and sends one request tagged with the
 * inherited requestId. Each callback path then hides the indicator before showing the data, an
 * empty state or a message. onDestroy passes that same requestId to the repository's clear, and
 * loadHome returns at once when isDestroyed reports the presenter as torn down.
 */
package com.pridano.edu.admin.ui.attendance;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.AttendanceHome;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.attendance2.AttendanceHomeContract;

import java.util.Date;

public class AttendanceHomePresenter extends AttendanceHomeContract.Presenter {
    AttendanceHomePresenter(Context context, AttendanceHomeContract.View2 view) {
        super(context, view);
    }

    @Override
    public void loadHome(boolean applySingle, String userId, String recordId) {
        if (isDestroyed()) return;

        showLoading();

        ApiRepository.getInstance(context).getAttendanceHome(
                requestId, applySingle, userId, recordId,
                new RequestCallbacks.ResultCallback<ResultEntity<AttendanceHome>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        hideLoading();

                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date start, Date end, ResultEntity<AttendanceHome> entity) {
                        hideLoading();

                        // Data is shown only for a non-null entity that reports OK; a null or
                        // failed entity goes to the message branch, which hands the entity as is
                        // to getMessage.
                        if (entity != null && entity.isOK()) {
                            if (view != null) {
                                view.showHome(entity.result);
                            }
                        } else {
                            if (view != null) {
                                view.showHomeMessage(getMessage(entity));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The error is logged before the indicator is hidden, and the message
                        // comes from errorMessageOf rather than from a result entity.
                        android.logging.Logger.error(throwable);

                        hideLoading();

                        if (view != null) {
                            view.showHomeMessage(errorMessageOf(throwable));
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
