/*
 * Runs the password change for ModifyPasswordFragment. submitFeedback turns the three texts into
 * strings and passes them to AuthRepository.modifyPassword under this presenter's requestId, then
 * maps each callback to the view. Loading is shown before the request and hidden first in every
 * callback. An OK entity yields showFeedbackResult with the new password, and anything else yields
 * an error message. onDestroy clears the repository's requests for the same requestId.
 */
package com.pridano.edu.admin.ui.password;

import android.content.Context;
import android.edu.admin.sso.api.AuthRepository;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.text.TextUtils;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.feedback.FeedbackContract;

import java.util.Date;

class ModifyPasswordPresenter extends FeedbackContract.FeedbackPresenter {
    /**
     * Read from resources once in the constructor and used when the server returns no message of
     * its own.
     */
    private String successMessage;

    public ModifyPasswordPresenter(Context context, FeedbackContract.FeedbackView view) {
        super(context, view);

        successMessage = context.getResources().getString(R.string.modify_password_success);
    }

    @Override
    public void submitFeedback(final CharSequence oldPassword, final CharSequence newPassword, final CharSequence confirmPassword) {
        // Once destroyed, the presenter starts no request and shows no loading.
        if (isDestroyed()) {
            return;
        }

        showLoading();

        AuthRepository.getInstance(context).modifyPassword(requestId,
                String.valueOf(oldPassword), String.valueOf(newPassword), String.valueOf(confirmPassword), new RequestCallbacks.ResultCallback<Entity>() {
                    @Override
                    public void onEmpty(Date startAt, Date endAt) {
                        hideLoading();

                        // An empty result hides loading and shows the empty state without calling
                        // either view method.
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startAt, Date endAt, Entity entity) {
                        hideLoading();

                        if (entity != null && entity.isOK()) {
                            // 密码修改成功
                            if (view != null) {
                                // Example: an empty entity.msg gives the local success text, while
                                // a non-empty msg is shown as it is.
                                view.showFeedbackResult(newPassword, !TextUtils.isEmpty(entity.msg) ? entity.msg : successMessage);
                            }
                        } else {
                            if (view != null) {
                                // This branch covers both a null entity and one that is not OK.
                                view.showFeedbackError(getMessage(entity));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();

                        if (view != null) {
                            view.showFeedbackError(errorMessageOf(throwable));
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
