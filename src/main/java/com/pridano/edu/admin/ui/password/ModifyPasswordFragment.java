/*
 * Screen for changing the signed-in account's password. The user types the old password, the new
 * one and its repeat, and the confirm button stays disabled until all three are non-empty. A tap
 * on confirm, or the keyboard's done action on the last field, hands the three texts to a
 * ModifyPasswordPresenter. The presenter runs the request and calls back showLoading, hideLoading,
 * showFeedbackResult or showFeedbackError. On success the new password is stored in AccountStore
 * and the activity closes.
 */
package com.pridano.edu.admin.ui.password;

import android.stats.ContextContract;
import android.edu.admin.sso.AccountStore;
import android.os.Bundle;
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
import com.pridano.edu.admin.feedback.FeedbackContract;

public class ModifyPasswordFragment extends BaseFragment
        implements ContextContract.Listener, FeedbackContract.FeedbackView{
    /**
     * The view fields are filled by ModifyPasswordFragment_ViewBinding and set back to null by its
     * unbind, which is why the methods below test them for null before use.
     */
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_input_phone)
    EditText textInputPhone;

    @BindView(R.id.text_input_old_password)
    EditText textInputOldPassword;

    @BindView(R.id.text_input_new_password)
    EditText textInputNewPassword;

    @BindView(R.id.text_input_confirm_new_password)
    EditText textInputConfirmNewPassword;

    @BindView(R.id.confirm)
    View confirm;

    /**
     * Created in onActivityCreated and null before that; confirm() skips submission while it is
     * null.
     */
    private FeedbackContract.FeedbackPresenter presenter;

    private View.OnClickListener navigateBackListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            getActivity().finish();
        }
    };

    /**
     * One watcher is shared by all three password fields, so any edit re-evaluates whether confirm
     * may be enabled.
     */
    private TextWatcher passwordTextWatcher = new TextWatcher() {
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
                    // Done on the last field submits only if confirm is currently enabled, so the
                    // keyboard cannot bypass the empty-field rule. Returning true consumes the
                    // action either way, while other actions and fields return false and keep the
                    // default handling.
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
        return R.layout.fragment_modify_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here because the bound views exist only once the view is created.
        // The phone field gets no watcher and plays no part in enabling confirm.
        toolbar.setNavigationOnClickListener(navigateBackListener);
        textInputOldPassword.addTextChangedListener(passwordTextWatcher);
        textInputNewPassword.addTextChangedListener(passwordTextWatcher);
        textInputConfirmNewPassword.addTextChangedListener(passwordTextWatcher);
        textInputConfirmNewPassword.setOnEditorActionListener(editorActionListener);
    }

    private void updateConfirmEnabled() {
        if (textInputOldPassword != null
            && textInputNewPassword != null
            && textInputConfirmNewPassword != null
            && confirm != null) {
            // Example: old and new filled but the repeat empty gives false, so the button stays
            // disabled. Whether new and repeat match is not checked here.
            final boolean confirmEnable = !TextUtils.isEmpty(textInputOldPassword.getText())
                    && !TextUtils.isEmpty(textInputNewPassword.getText())
                    && !TextUtils.isEmpty(textInputConfirmNewPassword.getText());

            confirm.setEnabled(confirmEnable);
        }
    }

    @OnClick(R.id.confirm)
    void confirm() {
        if (textInputOldPassword != null
                && textInputNewPassword != null
                && textInputConfirmNewPassword != null) {
            final Editable oldPassword = textInputOldPassword.getText();
            final Editable newPassword = textInputNewPassword.getText();
            final Editable confirmNewPassword = textInputConfirmNewPassword.getText();

            if (presenter != null) {
                presenter.submitFeedback(oldPassword, newPassword, confirmNewPassword);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The phone field is filled from the stored account rather than typed, and confirm() does
        // not send it with the password change.
        textInputPhone.setText(AccountStore.getPhone(getContext()));

        // 初始化presenter
        presenter = new ModifyPasswordPresenter(getContext(), this);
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
    public void showFeedbackResult(final CharSequence password, String message) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }

        // The value passed back is the new password, which replaces the stored one before the
        // screen closes; an empty message skips the toast but not the save.
        AccountStore.setPassword(getContext(), password);

        getActivity().finish();
    }

    @Override
    public void showFeedbackError(String message) {
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only a presenter that was created is destroyed; the presenter's onDestroy override
        // clears its requests by requestId.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
