/*
 * Sends the calendar screen's class, calendar, event and device requests through the shared
 * ApiRepository and passes each outcome to the view. Every request carries the inherited
 * requestId, so onDestroy can clear all of them at once with that single id. Each method returns
 * at once when the presenter is destroyed. Otherwise its callback routes an OK entity to a success
 * method on the view, and routes a non-OK or null entity, or a thrown error, to an error method
 * with text from getMessage or errorMessageOf. Every call on view is guarded by a null check.
 */
package com.pridano.edu.admin.ui.device;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Device;
import android.edu.admin.business.domain.MultiCalendar;
import android.edu.admin.business.domain.MultiEvent;
import android.edu.admin.business.params.DeviceCommitParams;
import android.edu.admin.business.params.DeviceSaveParams;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.calendar.CalendarContract;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DevicePresenter extends CalendarContract.Presenter {
    DevicePresenter(Context context, CalendarContract.View2 view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        // Clears the repository's work registered under requestId, which is the id each request
        // below is sent with.
        ApiRepository.getInstance(context).clear(requestId);
    }

    @Override
    public void setLoading(boolean loading) {
        // Bails out after destroy, so no new request is sent under a requestId that has already
        // been cleared.
        if (isDestroyed()) return;
        showLoading();
        // The loading flag goes to the repository unchanged. On success the clazz list goes to
        // showClazzes, and on any failure it goes to showLoadClazzError.
        ApiRepository.getInstance(context).getClazzList(requestId, loading,
                new RequestCallbacks.ResultCallback<ListEntity<Clazz>>() {
                    @Override
                    public void onEmpty(Date startTime, Date endTime) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startTime, Date endTime, ListEntity<Clazz> entity) {
                        hideLoading();
                        // A null entity takes the error branch, and the null is passed on to
                        // getMessage.
                        if (entity != null && entity.isOK()) {
                            if (view != null)
                                view.showClazzes(entity.result);
                        } else {
                            if (view != null)
                                view.showLoadClazzError(getMessage(entity));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        if (view != null)
                            view.showLoadClazzError(errorMessageOf(throwable));
                    }
                });
    }

    @Override
    public void loadCalendar(String clazzId, final Calendar calendar, boolean refresh) {
        if (isDestroyed()) return;
        // The calendar is sent as its epoch millisecond value. The Calendar is final so that the
        // success callback can hand that same object back to showCalendar with the result, pairing
        // the data with the date that was asked for.
        ApiRepository.getInstance(context).getMultiCalendar(requestId, clazzId, calendar.getTimeInMillis(), refresh,
                new RequestCallbacks.ResultCallback<ResultEntity<MultiCalendar>>() {
                    @Override
                    public void onEmpty(Date startTime, Date endTime) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startTime, Date endTime, ResultEntity<MultiCalendar> entity) {
                        if (entity != null && entity.isOK()) {
                            if (view != null)
                                view.showCalendar(calendar, entity.result);
                        } else {
                            if (view != null)
                                view.showCalendarError(getMessage(entity));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null)
                            view.showCalendarError(errorMessageOf(throwable));
                    }
                });
    }

    @Override
    public void loadEventList(String clazzId, long time, boolean refresh) {
        if (isDestroyed()) return;
        showLoading();
        // Sends the same clazzId with a plain millisecond time. Success hands the event result to
        // showEvent, and any failure goes to showSwitchError.
        ApiRepository.getInstance(context).getMultiEvents(requestId, clazzId, time, refresh,
                new RequestCallbacks.ResultCallback<ResultEntity<MultiEvent>>() {
                    @Override
                    public void onEmpty(Date startTime, Date endTime) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startTime, Date endTime, ResultEntity<MultiEvent> entity) {
                        // Loading is hidden in onEmpty, onSuccess and onError alike, so the
                        // indicator shown before the request is cleared whichever way the request
                        // ends.
                        hideLoading();
                        if (entity != null && entity.isOK()) {
                            if (view != null)
                                view.showEvent(entity.result);
                        } else {
                            if (view != null)
                                view.showSwitchError(getMessage(entity));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        if (view != null)
                            view.showSwitchError(errorMessageOf(throwable));
                    }
                });
    }

    @Override
    public void loadDeviceBookings(String userId, long time, List<Device> deviceList) {
        if (isDestroyed()) {
            return;
        }

        // Packs the user, the time and the chosen devices into one DeviceSaveParams and submits
        // it. No loading indicator is shown before this call.
        DeviceSaveParams params = new DeviceSaveParams(userId, time, deviceList);
        ApiRepository.getInstance(context).submitDeviceSave(requestId, params, new RequestCallbacks.ResultCallback<Entity>() {
            @Override
            public void onEmpty(Date startTime, Date endTime) {
                hideLoading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date startTime, Date endTime, Entity entity) {
                // On an OK entity the server's msg text is forwarded to the view. Otherwise
                // getMessage supplies the text.
                if (entity != null && entity.isOK()) {
                    if (view != null)
                        view.showLoadEventError(entity.msg);
                } else {
                    if (view != null)
                        view.showLoadDeviceError(getMessage(entity));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null)
                    view.showLoadDeviceError(errorMessageOf(throwable));
            }
        });
    }

    @Override
    public void loadClazzEvents(String clazzId, int type, long time) {
        if (isDestroyed()) {
            return;
        }

        showLoading();
        // Wraps the class id, a numeric type and a time into a DeviceCommitParams for the commit
        // request.
        DeviceCommitParams params = new DeviceCommitParams(clazzId, type, time);
        ApiRepository.getInstance(context).submitDeviceCommit(requestId, params, new RequestCallbacks.ResultCallback<Entity>() {
            @Override
            public void onEmpty(Date startTime, Date endTime) {
                hideLoading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date startTime, Date endTime, Entity entity) {
                hideLoading();
                // As with the save call, the entity's own msg is what reaches the view when the
                // server reports OK.
                if (entity != null && entity.isOK()) {
                    if (view != null)
                        view.showSaveError(entity.msg);
                } else {
                    if (view != null)
                        view.showDeleteError(getMessage(entity));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                if (view != null)
                    view.showDeleteError(errorMessageOf(throwable));
            }
        });
    }
}
