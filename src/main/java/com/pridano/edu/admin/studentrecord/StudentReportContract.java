/*
 * Lists students for a chosen year, term and class: loadStudents takes those three values plus an
 * append flag, and results return either as a message or as a page of Student entries, both
 * repeating the year, term and class id. onTermChanged and onClassChanged forward a new selection
 * to showTerm or showClass.
 */
package com.pridano.edu.admin.studentrecord;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

public interface StudentReportContract {

    interface StudentReportView extends BaseContract.BaseView {
        void showStudentMessage(String year, String term, long classId, String message);
        void showStudentPage(String year, String term, long classId, PageEntity.Page page, List<Student> entityList);

        void showTerm(String year, String term, long classId);
        void showClass(String year, String term, long classId);
    }

    abstract class StudentReportPresenter extends BaseContract.BasePresenter<StudentReportView> {

        public StudentReportPresenter(Context context, StudentReportView view) {
            super(context, view);
        }
        public abstract void loadStudents(String year, String term, long classId, boolean append);

        /**
         * 更换学期
         *
         * @param year 学年
         * @param term 学期
         */
        protected final void onTermChanged(String year, String term, long classId) {
            // Skipped when no view is held, so a selection change after the view is gone cannot
            // throw a NullPointerException; onClassChanged below follows the same rule.
            if (view != null) {
                view.showTerm(year, term, classId);
            }
        }
        protected final void onClassChanged(String year, String term, long classId) {
            if (view != null) {
                view.showClass(year, term, classId);
            }
        }
    }
}
