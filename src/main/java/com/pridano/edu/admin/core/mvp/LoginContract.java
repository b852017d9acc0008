/*
 * Defines the login screen's presenter and view pair: a presenter takes the account and password
 * through login and answers through the view, with the phone, verification text and resulting User
 * on success or an error string on failure.
 */
package com.pridano.edu.admin.core.mvp;

import android.content.Context;
import android.edu.admin.sso.domain.User;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 登录接口
 */
public interface LoginContract {

    interface LoginView extends BaseContract.BaseView {

        /**
         * 展示登录成功
         */
        void showLoginSuccess(CharSequence phone, CharSequence verification, User user);

        /**
         * 展示登录失败
         */
        void showLoginError(String error);

    }

    abstract class Presenter extends BaseContract.BasePresenter<LoginView> {

        public Presenter(Context context, LoginView view) {
            super(context, view);
        }

        /**
         * 登录
         * @param account 账号
         * @param password 密码
         */
        public abstract void login(CharSequence account, CharSequence password);
    }
}
