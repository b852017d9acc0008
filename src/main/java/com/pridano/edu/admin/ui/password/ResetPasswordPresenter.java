/*
 * Drives both network steps of ResetPasswordFragment through AuthRepository under one requestId.
 * onNoticeTitleChanged asks fetchMessage to send a code to the phone. Success goes to the view's
 * showNoticeError with the phone and server message, which starts the countdown, and failure goes
 * to showTitleError. submitNotice sends phone, code, new password and repeat to changePassword
 * between showLoading and hideLoading, and reports showNoticeResult or showContentError. onDestroy
 * clears the requests.
 */
package com.pridano.edu.admin.ui.password;

import android.content.Context;
import android.edu.admin.sso.api.AuthRepository;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;

import com.pridano.edu.admin.feedback.NoticeContract;

import java.util.Date;

class ResetPasswordPresenter extends NoticeContract.NoticePresenter {
    public ResetPasswordPresenter(Context context, NoticeContract.NoticeView view) {
        super(context, view);
    }

    @Override
    public void onNoticeTitleChanged(final CharSequence title) {
        if (isDestroyed()) {
            return;
        }

        // The code request shows no loading indicator; onProgressStart is called instead, and
        // neither callback here hides anything.
        onProgressStart();

        AuthRepository.getInstance(context).fetchMessage(requestId, String.valueOf(title), true,
                new RequestCallbacks.ResultCallback<Entity>() {
                    @Override
                    public void onSuccess(Date startAt, Date endAt, Entity entity) {
                        if (entity != null && entity.isOK()) {
                            // 发送成功
                            if (view != null) {
                                // This is the success path: the phone is handed back so the view
                                // can check that it still matches the field.
                                view.showNoticeError(title, entity.msg);
                            }
                        } else {
                            if (view != null) {
                                view.showTitleError(getMessage(entity));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.showTitleError(errorMessageOf(throwable));
                        }
                    }
                });
    }

    @Override
    public void submitNotice(final CharSequence title, final CharSequence content, final CharSequence code, final CharSequence confirm) {
        if (isDestroyed()) {
            return;
        }

        showLoading();

        AuthRepository.getInstance(context).changePassword(requestId, String.valueOf(title), String.valueOf(content), String.valueOf(code), String.valueOf(confirm),
                new RequestCallbacks.ResultCallback<Entity>() {
                    @Override
                    public void onSuccess(Date startAt, Date endAt, Entity entity) {
                        hideLoading();

                        if (entity != null && entity.isOK()) {
                            // 密码修改成功
                            if (view != null) {
                                // Passes the phone and the new password, which the fragment
                                // returns to its caller.
                                view.showNoticeResult(title, code, entity.msg);
                            }
                        } else {
                            if (view != null) {
                                view.showContentError(getMessage(entity));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();

                        if (view != null) {
                            view.showContentError(errorMessageOf(throwable));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // 清空请求
        AuthRepository.getInstance(context).clear(requestId);
    }
}
