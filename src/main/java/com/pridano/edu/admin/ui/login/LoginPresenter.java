/*
 * Sends the phone and password to AuthRepository under the presenter's requestId and turns the
 * outcome into loading and result calls on the login view.
 */
package com.pridano.edu.admin.ui.login;

import android.content.Context;
import android.edu.admin.sso.api.AuthRepository;
import android.edu.admin.sso.domain.User;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;
import android.text.TextUtils;

import com.pridano.edu.admin.core.mvp.LoginContract;

import java.util.Date;

class LoginPresenter extends LoginContract.Presenter {

  public LoginPresenter(Context context, LoginContract.LoginView view) {
    super(context, view);
  }

  @Override
  public void login(final CharSequence phone, final CharSequence password) {
    // Once the presenter is destroyed, no request is started and no loading is shown.
    if (isDestroyed()) {
      return;
    }

    showLoading();
    AuthRepository.getInstance(context).login(requestId, String.valueOf(phone), String.valueOf(password), new RequestCallbacks.ResultCallback<ResultEntity<User>>() {
      @Override
      public void onSuccess(Date startDate, Date endDate, ResultEntity<User> entity) {
        hideLoading();
        // Success needs an OK entity that carries a user with a non-empty token; a missing user or
        // token becomes an error whose fallback text says which one was missing.
        if (entity != null && entity.isOK()) {
          User user = entity.result;
          if (user == null || TextUtils.isEmpty(user.token)) {
            if (view != null) {
              view.showLoginError(resolveMessage(entity, user != null ? "Token is null." : "User is null."));
            }
          } else if (view != null) {
            view.showLoginSuccess(phone, password, entity.result);
          }
        } else if (view != null) {
          view.showLoginError(getMessage(entity));
        }
      }

      @Override
      public void onError(Throwable throwable) {
        // hideLoading runs on both paths before the view is told the result.
        hideLoading();
        if (view != null) {
          view.showLoginError(errorMessageOf(throwable));
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    // Asks the repository to clear the requests made under this presenter's requestId.
    AuthRepository.getInstance(context).clear(requestId);
  }
}
