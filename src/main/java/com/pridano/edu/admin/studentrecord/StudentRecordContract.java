/*
 * Records student sick leave. submitLeave takes a student id, a leave type, start and end times, a
 * list of Sick entries, a temperature, a sickness reason and a leave reason, and setEditable
 * toggles editing. The view shows a Sick list and warning and success messages, updateItem reports
 * a failed submit together with whether it may be retried, and onLoadStart and onLoadEnd show and
 * hide the list loading indicator.
 */
package com.pridano.edu.admin.studentrecord;

import android.content.Context;
import android.edu.admin.business.domain.Sick;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 病假记录接口
 */
public interface StudentRecordContract {

    interface StudentRecordView extends BaseContract.BaseView {

        /**
         * 展示病假列表
         */
        void showSickList(List<Sick> entityList);

        void showListLoading();
        void hideListLoading();
        void showWarning(String message);
        void showSuccess(String message);

        /**
         * Takes the message to show and whether the failed submit may be retried.
         */
        void updateItem(String msg, boolean retryable);
    }

    abstract class StudentRecordPresenter extends BaseContract.BasePresenter<StudentRecordView> {

        public StudentRecordPresenter(Context context, StudentRecordView view) {
            super(context, view);
        }

        public abstract void setEditable(boolean editable);

        public abstract void submitLeave(String studentID, int leaveType, long startTime, long endTime, List<Sick> sicks, CharSequence temperature, CharSequence sickReason, CharSequence leaveReason);

        /**
         * Both loading helpers do nothing when no view is held.
         */
        protected final void onLoadStart() {
            if (view != null) {
                view.showListLoading();
            }
        }

        protected final void onLoadEnd() {
            if (view != null) {
                view.hideListLoading();
            }
        }
    }
}
