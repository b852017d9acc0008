/*
 * Shows a teacher's monthly calendar. loadCalendar takes the month as a Calendar and an isActual
 * flag, and onMonthChanged takes only that flag, leaving the month to the concrete presenter. The
 * view receives counseling details as a TeacherCounseling, the calendar entries paired with their
 * date, and separate error and tip messages.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.psy.TeacherCalendar;
import android.edu.admin.business.domain.psy.TeacherCounseling;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.Calendar;
import java.util.List;

/**
 * 时间表接口
 */
public interface TeacherCalendarContract {

    interface TeacherCalendarView extends BaseContract.BaseView {

        /**
         * 展示咨询信息
         */
        void showCounseling(TeacherCounseling entity);

        /**
         * 展示日历
         */
        void showCalendar(Calendar date, List<TeacherCalendar> calendarList);

        /**
         * 展示错误
         */
        void showCalendarError(String message);

        /**
         * 展示通知
         */
        void showCalendarTip(String message);
    }

    abstract class TeacherCalendarPresenter extends BaseContract.BasePresenter<TeacherCalendarView> {

        public TeacherCalendarPresenter(Context context, TeacherCalendarView view) {
            super(context, view);
        }

        /**
         * 加载时间接口
         */
        public abstract void loadCalendar(Calendar month, boolean isActual);

        /**
         * 月改变 加载时间表
         */
        public abstract void onMonthChanged(boolean isActual);

    }
}
