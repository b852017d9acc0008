/*
 * Drives a schedule screen that combines a list with a date picker. loadSchedule takes a length, a
 * period, an append flag and a keyword, onScheduleChanged reloads by keyword with a force flag,
 * and onDateSelected takes the picked Calendar. The view gets the schedule list, a result summary
 * made of the total page count, the force flag and a length string, the record dates for the
 * selected day, and separate schedule, date and tip messages.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.TinyRecordDate;
import android.edu.admin.business.domain.psy.ReferSchedule;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.Calendar;
import java.util.List;

/**
 * 时间表接口
 */
public interface ReferScheduleContract {

    /**
     * showRecordDates pairs the selected Calendar with the TinyRecordDate entries for it, kept
     * apart from the schedule list callback.
     */
    interface ReferScheduleView extends BaseContract.BaseView {

        /**
         * 展示时间表接口
         */
        void showSchedules(List<ReferSchedule> entityList);
        /**
         * 展示时间表错误
         */
        void showScheduleError(String message);

        /**
         * 展示时间表结果
         */
        void showScheduleResult(int totalPageNumber, boolean force, String length);

        /**
         * 展示日期错误
         */
        void showDateError(String message);

        /**
         * 展示通知
         */
        void showScheduleTip(String message);

        // 展示记录日期
        void showRecordDates(Calendar selected, List<TinyRecordDate> days);
    }

    abstract class ReferSchedulePresenter extends BaseContract.BasePresenter<ReferScheduleView> {

        public ReferSchedulePresenter(Context context, ReferScheduleView view) {
            super(context, view);
        }

        /**
         * 加载时间表
         *
         * @param append 是否附加
         */
        public abstract void loadSchedule(int length, long period, boolean append, String keyword);

        /**
         * 时间表改变
         *
         * @param force   刷新
         */
        public abstract void onScheduleChanged(boolean force, String keyword);
        /**
         * 日期改变
         *
         * @param force 是否刷新
         */
        public abstract void onDateSelected(Calendar selected, boolean force);

    }
}
