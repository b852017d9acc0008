/*
 * Lets a logout screen ask its presenter to sign out through logout(); the presenter answers
 * through the view with either an informational message in showNotice or an error string in
 * showError.
 */
package com.pridano.edu.admin.logout;

import android.content.Context;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 退出接口
 */
public interface LogoutContract {

    interface LogoutView extends BaseContract.BaseView {

        /**
         * 展示提示
         */
        void showNotice(String message);

        /**
         * 展示错误
         */
        void showError(String error);

    }

    abstract class LogoutPresenter extends BaseContract.BasePresenter<LogoutView> {

        public LogoutPresenter(Context context, LogoutView view) {
            super(context, view);
        }

        /**
         * 退出登录
         */
        public abstract void logout();
    }
}
