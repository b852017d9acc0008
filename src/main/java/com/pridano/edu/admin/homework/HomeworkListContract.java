/*
 * Declares a paged homework list. The presenter loads homeworks for a class at an offset, with an
 * append flag, and the view receives each page together with its PageEntity page info and the
 * offset it belongs to.
 */
package com.pridano.edu.admin.homework;

import android.content.Context;
import android.edu.admin.business.domain.Homework;
import android.network.resty.domain.PageEntity;
import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 作业列表契约
 *
 */
public interface HomeworkListContract {

    interface View2 extends BaseContract.BaseView {
        void showHomeworks(long offset, PageEntity.Page page, List<Homework> data);
        void showHomeworkAction(long offset, String action);
        void showPrevPage(long offset);
        void showNextPage(long offset);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void loadHomeworks(String clazzId, long offset, boolean appendMode);

        /**
         * Page navigation is forwarded straight to the view with the same offset, and is dropped
         * without effect when the view reference is null.
         */
        public void onPrevPage(long offset) {
            if (view != null) view.showPrevPage(offset);
        }

        public void onNextPage(long offset) {
            if (view != null) view.showNextPage(offset);
        }

    }

}
