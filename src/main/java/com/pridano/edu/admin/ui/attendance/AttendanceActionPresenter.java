/*
 * Sends a batch attendance export request for one grade and class through the shared ApiRepository
 * and turns its callbacks into view calls. exportAttendance shows loading first; an OK entity
 * tells the view the export has started, with the server message, and anything else reports a
 * finish with an error text. Every request is tagged with requestId from the presenter base, and
 * onDestroy clears those requests.
 */
package com.pridano.edu.admin.ui.attendance;

import android.content.Context;
import android.network.resty.domain.Entity;

import com.pridano.edu.admin.attendance2.AttendanceExportContract;

import java.util.Date;

class AttendanceActionPresenter extends AttendanceExportContract.Presenter {

    public AttendanceActionPresenter(Context context, AttendanceExportContract.View2 v) {
        super(context, v);
    }


    @Override
    public void exportAttendance(String gradeID, String clazzID) {
        // A destroyed presenter starts no request and shows nothing.
        if (!isDestroyed()) {
            showLoading();

            android.edu.admin.business.api.ApiRepository.getInstance(context).handleAttendanceBatch(requestId, gradeID, clazzID, new android.network.http.RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date date, Date date1) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date date, Date date1, Entity res) {
                    // Loading is hidden before branching, so the indicator ends whether the entity
                    // is OK, rejected or null.
                    hideLoading();

                    if (res != null && res.isOK()) {
                        if (view != null) {
                            view.showExportStart(gradeID, clazzID, res.msg);
                        }
                    } else {
                        if (view != null) {
                            // A null entity or one that is not OK both land here, with the text
                            // taken from getMessage(res).
                            view.showExportFinish(gradeID, clazzID, getMessage(res));
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    hideLoading();

                    if (view != null) {
                        view.showExportFinish(gradeID, clazzID, errorMessageOf(t));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears every request registered under this presenter's requestId.
        android.edu.admin.business.api.ApiRepository.getInstance(context).clear(requestId);
    }
}
