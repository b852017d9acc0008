/*
 * Loads a list of students: loadStudents takes only an isActual flag, and the presenter returns
 * the results as a Student list through showStudents or reports a failure as an error message
 * through showStudentError.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.Student;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 学生列表接口
 */
public interface StudentListContract {

    interface StudentListView extends BaseContract.BaseView {

        /**
         * 展示学生列表
         */
        void showStudents(List<Student> infoList);

        /**
         * 展示错误
         */
        void showStudentError(String message);
    }

    abstract class StudentListPresenter extends BaseContract.BasePresenter<StudentListView> {

        public StudentListPresenter(Context context, StudentListView view) {
            super(context, view);
        }

        /**
         * 加载学生列表
         */
        public abstract void loadStudents(boolean isActual);
    }
}
