/*
 * Sends a logout request and reports the server's message or an error to the view. Nothing is sent
 * once the presenter is destroyed, and onDestroy cancels the pending request by its requestId.
 */
package com.pridano.edu.admin.ui.logout;

import android.content.Context;
import android.edu.admin.sso.api.AuthRepository;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;

import com.pridano.edu.admin.logout.LogoutContract;

import java.util.Date;

public class LogoutPresenter extends LogoutContract.LogoutPresenter {

    public LogoutPresenter(Context context, LogoutContract.LogoutView view) {
        super(context, view);
    }

    @Override
    public void logout() {
        if (!isDestroyed()) {
            AuthRepository.getInstance(context).logout(requestId, new RequestCallbacks.ResultCallback<Entity>() {

                @Override
                public void onSuccess(Date timeStart, Date timeEnd, Entity response) {
                    // An OK response shows its msg as a notice; a null response, or one that is
                    // not OK, goes to showError with getMessage's text.
                    if (null != response && response.isOK()) {
                        if (null != view) {
                            view.showNotice(response.msg);
                        }
                    } else {
                        if (null != view) {
                            view.showError(getMessage(response));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Failures raised by the request reach the view as the text from
                    // errorMessageOf.
                    if (null != view) {
                        view.showError(errorMessageOf(throwable));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        AuthRepository.getInstance(context).clear(requestId);
    }
}
