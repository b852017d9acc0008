/*
 * Links the homework statistics screen to a presenter that loads stats for an id with a refresh
 * flag, and hands the view either the homework list or an error message.
 */
package com.pridano.edu.admin.homework;

import android.content.Context;
import android.edu.admin.business.domain.Homework;
import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 作业统计契约
 *
 */
public interface HomeworkStatContract {

    interface View2 extends BaseContract.BaseView {
        void showStat(List<Homework> data);
        void showStatError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void loadStat(String id, boolean isRefresh);

    }

}
