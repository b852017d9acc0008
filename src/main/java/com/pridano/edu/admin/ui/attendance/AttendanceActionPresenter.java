package com.pridano.edu.admin.ui.attendance;

import android.content.Context;
import android.network.resty.domain.Entity;

import com.pridano.edu.admin.attendance2.AttendanceExportContract;

import java.util.Date;

/**
 * Starts an attendance export for one grade and class and reports the result to the view.
 */
class AttendanceActionPresenter extends AttendanceExportContract.Presenter {

    public AttendanceActionPresenter(Context context, AttendanceExportContract.View2 v) {
        super(context, v);
    }


    @Override
    public void exportAttendance(String gradeID, String clazzID) {
        if (!isDestroyed()) {
            showLoading();

            android.edu.admin.business.a.b_2.a(context).a(requestId, gradeID, clazzID, new android.network.c.g.c_2<Entity>() {
                @Override
                public void a(Date date, Date date1) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void a(Date date, Date date1, Entity res) {
                    hideLoading();

                    // Only an OK response calls showExportStart with the server message. A null
                    // response, a failed response or an exception goes to showExportFinish.
                    if (res != null && res.isOK()) {
                        if (view != null) {
                            view.showExportStart(gradeID, clazzID, res.msg);
                        }
                    } else {
                        if (view != null) {
                            view.showExportFinish(gradeID, clazzID, getMessage(res));
                        }
                    }
                }

                @Override
                public void c(Throwable t) {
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
        // Clears only the requests tagged with this presenter's requestId.
        android.edu.admin.business.a.b_2.a(context).clear(requestId);
    }
}
