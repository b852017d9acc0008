/*
 * Connects the homework detail screen to a presenter that updates the homework status from a begin
 * value with a reset flag; the view receives either a HomeworkDetail or an error message.
 */
package com.pridano.edu.admin.homework;

import android.content.Context;
import android.edu.admin.business.domain.HomeworkDetail;
import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 作业详情契约
 *
 */
public interface HomeworkDetailContract {

    interface View2 extends BaseContract.BaseView {
        void showHomeworkDetail(HomeworkDetail data);
        void showDetailError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void updateHomeworkStatus(String begin, boolean reset);

    }

}
