/*
 * Loads attendance data for the fragment through the shared API repository, tagging each request
 * with requestId so onDestroy can clear them. setCheckinNote fetches a month's marked days without
 * a loading indicator. setCheckinStatus fetches one day's detail and wraps the request in
 * showLoading and hideLoading. Each call first checks isDestroyed.
 */
package com.pridano.edu.admin.ui.checkin.calendar;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.attendance.AttendanceCalendar;
import android.edu.admin.business.domain.attendance.CheckinDetail;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.attendance.checkin.CheckinDetailContract;

import java.util.Date;

public class AttendanceCalendarPresenter extends CheckinDetailContract.Presenter {

    AttendanceCalendarPresenter(
            Context context,
            CheckinDetailContract.View2 view) {
        super(context, view);
    }

    //请求考勤日历数据
    @Override
    public void setCheckinNote(String month, String year, boolean force) {
        // Once the presenter is destroyed, no new request is started.
        if (isDestroyed()) {
            return;
        }
        ApiRepository.getInstance(context)
                .getAttendanceCalendar(requestId, month, year, force, new RequestCallbacks.ResultCallback<ResultEntity<AttendanceCalendar>>() {
                    @Override
                    public void onEmpty(Date s, Date e) {
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date s, Date e, ResultEntity<AttendanceCalendar> t) {
                        // A null result or one that is not OK reports its message through
                        // showCheckinTitle, which the fragment ignores, and the calendar is left
                        // as it was.
                        if (t == null || !t.isOK()) {
                            if (view != null) {
                                view.showCheckinTitle(getMessage(t));
                            }
                            return;
                        }

                        if (view != null) {
                            view.showCalendar(t.result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.showCheckinTitle(errorMessageOf(throwable));
                        }
                    }
                });
    }

    @Override
    public void setCheckinStatus(long timestamp, boolean force) {
        if (isDestroyed()) {
            return;
        }
        //显示加载视图
        showLoading();
        ApiRepository.getInstance(context)
                //开始请求考勤详情
                .getCheckinDetail(requestId, timestamp, force, new RequestCallbacks.ResultCallback<ResultEntity<CheckinDetail>>() {
                    @Override
                    public void onEmpty(Date s, Date e) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date s, Date e, ResultEntity<CheckinDetail> t) {
                        hideLoading();
                        // A failed or not-OK response goes to showCheckinError, which makes the
                        // fragment show its error state.
                        if (t == null || !t.isOK()) {
                            if (view != null) {
                                view.showCheckinError(getMessage(t));
                            }
                            return;
                        }
                        if (view != null) {
                            view.showCheckinDetail(t.result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        if (view != null) {
                            view.showCheckinError(errorMessageOf(throwable));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clears every request made under this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
