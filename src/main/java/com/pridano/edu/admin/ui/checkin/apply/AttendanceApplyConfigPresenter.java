/*
 * Loads the attendance apply configurations through the shared ApiRepository and passes the
 * outcome to the contract's second view type. setApplyEnabled starts the request under the
 * presenter's requestId, and the callback sends an empty result, an OK list, a non-OK response or
 * an error to the matching view call. onDestroy clears whatever the repository holds under that
 * same requestId.
 */
package com.pridano.edu.admin.ui.checkin.apply;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.attendance.AttendanceApplyConfig;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.attendance.checkin.AttendanceApplyContract;

import java.util.Date;

public class AttendanceApplyConfigPresenter extends AttendanceApplyContract.Presenter {

    AttendanceApplyConfigPresenter(Context context, AttendanceApplyContract.View2 view) {
        super(context, view);
    }

    @Override
    public void setApplyEnabled(boolean force) {
        // A destroyed presenter starts no new request.
        if (isDestroyed()) return;
        // The force flag is passed to the repository unchanged; this method neither reads nor sets
        // any enabled state.
        ApiRepository.getInstance(context).getAttendanceApplyConfigs(requestId, force, new RequestCallbacks.ResultCallback<ListEntity<AttendanceApplyConfig>>() {
            @Override
            public void onEmpty(Date date, Date date1) {
                showEmptyState();
            }

            @Override
            public void onSuccess(Date date, Date date1, ListEntity<AttendanceApplyConfig> response) {
                // A null or non-OK response falls to the else branch, which shows the message
                // getMessage derives from it.
                if (response != null && response.isOK()) {
                    if (view != null) {
                        view.showApplyConfigs(response.result);
                    }
                } else if (view != null) {
                    view.showApplyMessage(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.showApplyMessage(errorMessageOf(throwable));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
