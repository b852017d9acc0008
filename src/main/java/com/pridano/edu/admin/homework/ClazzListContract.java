/*
 * Couples a view that shows a list of classes, or an error message instead, with a presenter whose
 * only declared operation sets whether loading is visible.
 */
package com.pridano.edu.admin.homework;

import android.content.Context;
import android.edu.admin.business.domain.Clazz;
import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

public interface ClazzListContract {

    interface View2 extends BaseContract.BaseView {
        void showClazzes(List<Clazz> data);
        void showClazzError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void setLoadingVisible(boolean isVisible);
    }

}
