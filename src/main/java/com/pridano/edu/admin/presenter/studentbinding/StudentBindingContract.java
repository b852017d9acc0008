/*
 * Contract for a student binding screen keyed by device id and bind code. The view adds a list of
 * StudentBinding entries and one error text to BaseView, and the presenter has a single operation.
 */
package com.pridano.edu.admin.presenter.studentbinding;

import android.content.Context;
import android.edu.admin.business.domain.StudentBinding;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface StudentBindingContract {

    interface StudentBindingView extends BaseView {

        void showBindings(List<StudentBinding> bindings);

        void showBindingError(String errorMessage);
    }

    abstract class StudentBindingPresenter extends BasePresenter<StudentBindingView> {

        public StudentBindingPresenter(Context context, StudentBindingView view) {
            super(context, view);
        }

        /**
         * One entry point takes the cancel flag. The outcome comes back through
         * showBindings or showBindingError.
         */
        public abstract void bindStudent(String deviceId, String bindCode, boolean cancel);
    }
}
