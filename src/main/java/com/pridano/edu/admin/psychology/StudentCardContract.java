/*
 * Loads a single student card: loadStudentCard takes one string argument, and the presenter
 * replies through the view with either a StudentCard through showStudentCard or an error message
 * through showCardError.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.psy.StudentCard;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 学生卡片接口
 */
public interface StudentCardContract {

    interface StudentCardView extends BaseContract.BaseView {

        /**
         * 展示学生卡片
         */
        void showStudentCard(StudentCard studentCard);

        /**
         * 展示错误
         */
        void showCardError(String message);
    }

    abstract class StudentCardPresenter extends BaseContract.BasePresenter<StudentCardView> {

        public StudentCardPresenter(Context context, StudentCardView view) {
            super(context, view);
        }

        /**
         * 加载学生卡片
         */
        public abstract void loadStudentCard(String safeguard);
    }
}
