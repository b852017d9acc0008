/*
 * Password reset by phone verification code. The send-code button is enabled only while
 * canSendCode is true and the phone has exactly Constants.PHONE_NUMBER_LENGTH characters. Tapping
 * it asks ResetPasswordPresenter for a code, and a successful send, delivered to showNoticeError,
 * starts a 60-second countdown that keeps the button disabled. Confirm needs a full-length phone
 * plus a non-empty code, new password and repeat, and submits all four. On success the phone and
 * new password go back to the calling activity as its result and the screen closes. Editing the
 * phone cancels any countdown and allows a new code.
 */
package com.pridano.edu.admin.ui.password;

import android.app.Activity;
import android.edu.admin.business.domain.Constants;
import android.stats.ContextContract;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.feedback.NoticeContract;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 重置密码
 */
public class ResetPasswordFragment extends BaseFragment
        implements ContextContract.Listener, NoticeContract.NoticeView {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_input_phone)
    EditText textInputPhone;

    @BindView(R.id.text_input_code)
    EditText textInputCode;

    @BindView(R.id.reset_code)
    TextView resetCode;

    @BindView(R.id.text_input_new_password)
    EditText textInputNewPassword;

    @BindView(R.id.text_input_confirm_new_password)
    EditText textInputConfirmNewPassword;

    @BindView(R.id.confirm)
    View confirm;

    /**
     * Set when a code send succeeds; the phone watcher cancels and clears it.
     */
    private CountDownTimer countDownTimer;

    /**
     * True when a new code may be requested. It goes false in showProgress and back to true when
     * the countdown finishes, a send fails or the phone text changes. updateResetCodeState must be
     * called after each change to refresh the button.
     */
    private final AtomicBoolean canSendCode = new AtomicBoolean(true);

    private NoticeContract.NoticePresenter presenter;

    private View.OnClickListener navigateBackListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            getActivity().finish();
        }
    };

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A different phone number makes the old countdown meaningless, so sending is
            // re-allowed and the timer stopped before the button is refreshed. Without the cancel,
            // its onTick would keep disabling the button.
            canSendCode.set(true);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            updateResetCodeState();
            updateConfirmEnabled();
        }
    };

    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmEnabled();
        }
    };

    private TextWatcher newPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmEnabled();
        }
    };

    private TextWatcher confirmPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmEnabled();
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
            switch (v.getId()) {
                case R.id.text_input_confirm_new_password:
                    // Done behaves like the confirm button: it submits only when confirm is
                    // enabled, and the done action is consumed even when nothing is submitted.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // 若确认按钮可用，则提交
                        if (confirm != null && confirm.isEnabled()) {
                            confirm();
                        }
                        return true;
                    }
                    break;
            }

            return false;
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.modify_password);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(navigateBackListener);
        textInputPhone.addTextChangedListener(phoneTextWatcher);
        textInputCode.addTextChangedListener(codeTextWatcher);
        textInputNewPassword.addTextChangedListener(newPasswordTextWatcher);
        textInputConfirmNewPassword.addTextChangedListener(confirmPasswordTextWatcher);
        textInputConfirmNewPassword.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Example: with canSendCode true, a phone one character shorter than
     * Constants.PHONE_NUMBER_LENGTH leaves the button disabled. The label is reset to its normal
     * text each time, which also replaces any countdown text.
     */
    private void updateResetCodeState() {
        if (textInputPhone != null && resetCode != null) {
            resetCode.setEnabled((canSendCode.get()) && !TextUtils.isEmpty(textInputPhone.getText())
                    && textInputPhone.getText().length() == Constants.PHONE_NUMBER_LENGTH);
            resetCode.setText(R.string.reset_code);
        }
    }

    private void updateConfirmEnabled() {
        if (textInputPhone != null
                && textInputCode != null
                && textInputNewPassword != null
                && textInputConfirmNewPassword != null
                && confirm != null) {
            // The phone length is checked here as well, so a filled code and passwords do not
            // enable confirm while the phone is incomplete.
            final boolean confirmEnable = !TextUtils.isEmpty(textInputPhone.getText())
                    && textInputPhone.getText().length() == Constants.PHONE_NUMBER_LENGTH
                    && !TextUtils.isEmpty(textInputCode.getText())
                    && !TextUtils.isEmpty(textInputNewPassword.getText())
                    && !TextUtils.isEmpty(textInputConfirmNewPassword.getText());

            confirm.setEnabled(confirmEnable);
        }
    }

    @OnClick(R.id.reset_code)
    void resetCode() {
        if (textInputPhone != null) {
            // The phone text is passed as it stands; the presenter hands it back as the title,
            // which showNoticeError compares against the field.
            final Editable phone = textInputPhone.getText();

            if (presenter != null) {
                presenter.onNoticeTitleChanged(phone);
            }
        }
    }

    @OnClick(R.id.confirm)
    void confirm() {
        if (textInputPhone != null
                && textInputCode != null
                && textInputNewPassword != null
                && textInputConfirmNewPassword != null) {
            final Editable phone = textInputPhone.getText();
            final Editable code = textInputCode.getText();
            final Editable newPassword = textInputNewPassword.getText();
            final Editable confirmPassword = textInputConfirmNewPassword.getText();

            if (presenter != null) {
                // The argument order follows the presenter's names: phone as title, code as
                // content, new password as code and repeat as confirm.
                presenter.submitNotice(phone, code, newPassword, confirmPassword);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化presenter
        presenter = new ResetPasswordPresenter(getContext(), this);
    }

    @Override
    public void showLoading() {
        super.showLoading();

        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showProgress() {
        // Disables the send button by clearing canSendCode. It stays off until the countdown ends,
        // or until an error or a phone edit re-allows sending.
        canSendCode.set(false);
        updateResetCodeState();
    }

    @Override
    public void showNoticeError(final CharSequence title, String message) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }

        // title is the phone the code was requested for. If the field now holds another number,
        // focus and countdown are skipped, because the phone watcher has already re-enabled
        // sending.
        if (textInputPhone == null || !TextUtils.equals(title, textInputPhone.getText())) {
            // 校验码被发送的时候，输入框内容已经发生更改
            return;
        }

        if (textInputCode != null) {
            // 将焦点移动到校验码输入框
            textInputCode.requestFocus();
        }

        // 开始倒计时
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (resetCode != null) {
                    resetCode.setEnabled(false);
                    // Shows whole seconds left, rounded down: 59,400 ms shows 59.
                    resetCode.setText(getResources().getString(R.string.count_down_timer_reset_code_format, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // At the end sending is allowed again and the label returns to its normal text.
                canSendCode.set(true);
                updateResetCodeState();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showTitleError(String message) {
        // A failed send re-allows sending at once, with no countdown.
        canSendCode.set(true);
        updateResetCodeState();

        showToast(message);
    }

    @Override
    public void showNoticeResult(final CharSequence title, final CharSequence content, String message) {
        // 通过Intent将手机号和新密码返回

        Intent intent = new Intent();
        // The second value is the new password, as passed by ResetPasswordPresenter; these extra
        // keys are what the caller reads.
        intent.putExtra("result_phone", title);
        intent.putExtra("result_password", content);
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().finish();
    }

    @Override
    public void showContentError(String message) {
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter's onDestroy override clears requests under its requestId.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
