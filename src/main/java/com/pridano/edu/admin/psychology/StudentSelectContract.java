/*
 * Manages choosing students from a list. onSelectAll takes an isActual flag and a type, while
 * onSelectOne and onDeselect take the flag and one student id. The view gets the chosen and
 * unchosen students through showSelected and showUnselected, each with a selected flag, plus tip
 * and error messages and hideProgress to end the indicator.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.Student;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 学生选择接口
 */
public interface StudentSelectContract {

    interface StudentSelectView extends BaseContract.BaseView {

        /**
         * 展示选中学生
         */
        void showSelected(List<Student> infoList, boolean selected);

        /**
         * 展示未选学生
         */
        void showUnselected(List<Student> infoList, boolean selected);

        /**
         * 展示提示
         */
        void showSelectTip(String message);

        /**
         * 隐藏进度
         */
        void hideProgress();

        /**
         * 展示错误
         */
        void showSelectError(String message);
    }

    abstract class StudentSelectPresenter extends BaseContract.BasePresenter<StudentSelectView> {

        public StudentSelectPresenter(Context context, StudentSelectView view) {
            super(context, view);
        }

        /**
         * 全选
         */
        public abstract void onSelectAll(boolean isActual, String type);

        /**
         * 选择
         */
        public abstract void onSelectOne(boolean isActual, String id);

        /**
         * 未选
         */
        public abstract void onDeselect(boolean isActual, String id);

    }
}
