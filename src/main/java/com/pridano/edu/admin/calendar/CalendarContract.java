/*
 * Defines the contract between the calendar screen and its presenter. The presenter loads a
 * month's calendar, event lists, class events and device bookings, each keyed by a class or device
 * id and most by an offset. The view gets back the calendar with its MultiCalendar data, a single
 * event or a class list, or a message through the error callback for that kind of request.
 */
package com.pridano.edu.admin.calendar;

import android.content.Context;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Device;
import android.edu.admin.business.domain.MultiCalendar;
import android.edu.admin.business.domain.MultiEvent;
import com.pridano.edu.admin.presenter.BaseContract;

import java.util.Calendar;
import java.util.List;

/**
 * 日程主页契约
 *
 */
public interface CalendarContract {

    interface View2 extends BaseContract.BaseView {
        void showCalendar(Calendar calendar, MultiCalendar multiCalendar);
        void showEvent(MultiEvent event);
        void showClazzes(List<Clazz> classes);
        void showCalendarError(String message);
        void showSwitchError(String message);
        void showLoadEventError(String message);
        void showLoadClazzError(String message);
        void showLoadDeviceError(String message);
        void showSaveError(String message);
        void showDeleteError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void setLoading(boolean loading);
        public abstract void loadEventList(String clazzId, long offset, boolean privateEnabled);
        public abstract void loadCalendar(String clazzId, Calendar month, boolean privateEnabled);
        public abstract void loadClazzEvents(String clazzId, int style, long offset);
        /**
         * Alongside the device id and offset, it takes the list of devices to export.
         */
        public abstract void loadDeviceBookings(String deviceId, long offset, List<Device> toExports);

    }

}
