/*
 * Drives the login screen: two text watchers keep the login button enabled only while the phone
 * and password fields pass the length and emptiness check, and button taps reach this fragment
 * through the generated binding. Submitting hands the field texts to a LoginPresenter created in
 * onActivityCreated, which calls back showLoading and hideLoading, then either showLoginSuccess or
 * showLoginError. On success the phone, password, token and user id are stored, analytics and push
 * are bound to the user id, and the hosting activity finishes with RESULT_OK. Credentials returned
 * by the reset-password screen are filled in and submitted at once.
 */
package com.pridano.edu.admin.ui.login;

import android.analytics.Analytics;
import android.edu.admin.business.domain.Constants;
import android.stats.ContextContract;
import android.app.Activity;
import android.content.Intent;
import android.edu.admin.sso.AccountStore;
import android.edu.admin.sso.SessionStore;
import android.edu.admin.sso.domain.User;
import android.os.Bundle;
import android.push.PushService;
import android.support.design.widget.CheckableImageButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.core.mvp.LoginContract;
import com.pridano.edu.admin.ui.developer.DeveloperFragment;
import com.pridano.edu.admin.ui.password.ResetPasswordFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

import java.util.concurrent.TimeUnit;

public class LoginFragment extends BaseFragment implements ContextContract.Listener, LoginContract.LoginView {

  /**
   * Number of logo taps in the current streak; it restarts whenever two taps are one second or
   * more apart.
   */
  private int tapCount;
  /**
   * Time of the last logo tap in epoch milliseconds; zero means no streak is running.
   */
  private long timeMillis;
  /**
   * Null until onActivityCreated creates it, which is why login() checks it before use.
   */
  private LoginContract.Presenter presenter;

  @BindView(R.id.login)
  View login;

  @BindView(R.id.multiple_refresh_layout)
  MultipleRefreshLayout multipleRefreshLayout;

  @BindView(R.id.text_input_phone)
  EditText textInputPhone;

  @BindView(R.id.text_clear)
  ImageButton textClear;

  @BindView(R.id.text_input_password)
  EditText textInputPassword;

  @BindView(R.id.password_toggle)
  CheckableImageButton passwordToggle;

  private TextWatcher phoneWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      // textClear becomes null once the binding is cleared, so it is checked before its visibility
      // is changed.
      if (textClear != null) {
        textClear.setVisibility(!TextUtils.isEmpty(editable) ? View.VISIBLE : View.INVISIBLE);
      }
      updateLoginEnabled();
    }
  };

  private TextWatcher passwordWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      updateLoginEnabled();
    }
  };

  private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Done on the password field submits only when the login button is enabled, so keyboard
      // submission follows the same rule as the button.
      boolean handled = false;
      switch (v.getId()) {
        case R.id.text_input_password:
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (login != null && login.isEnabled()) {
              login();
            }
            // Done is reported as handled even when login is disabled, which stops the editor's
            // default Done action from running.
            handled = true;
          }
          break;
      }
      return handled;
    }
  };

  @Override
  public String getPageName() {
    return getResources().getString(R.string.login);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_login;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    textInputPhone.addTextChangedListener(phoneWatcher);
    // Starts hidden because the watcher fires only on later changes, such as the saved phone set
    // in onActivityCreated.
    textClear.setVisibility(View.INVISIBLE);
    textInputPassword.addTextChangedListener(passwordWatcher);
    textInputPassword.setOnEditorActionListener(editorActionListener);
  }

  // Login is only possible with an 11-digit phone number and a non-empty password.
  private void updateLoginEnabled() {
    if (textInputPhone != null && textInputPassword != null && login != null) {
      login.setEnabled(!TextUtils.isEmpty(textInputPhone.getText()) && textInputPhone.getText().length() == Constants.PHONE_NUMBER_LENGTH && !TextUtils.isEmpty(textInputPassword.getText()));
    }
  }

  // Ten taps on the logo, each within a second of the last, open the developer screen.
  @OnClick(R.id.logo)
  void clickLogo() {
    // Example: taps at 0, 400 and 900 ms count 1, 2 and 3; a tap at 2000 ms comes 1100 ms after
    // the last one, so the count restarts and that tap counts as 1.
    if (System.currentTimeMillis() - timeMillis >= TimeUnit.SECONDS.toMillis(1)) {
      tapCount = 0;
    }
    timeMillis = System.currentTimeMillis();
    if (++tapCount >= 10) {
      // Zeroing the time makes the next tap look far apart from this one, so a new streak starts
      // from one.
      timeMillis = 0;
      tapCount = 0;
      FragmentLauncher.startFragment(this, DeveloperFragment.class);
    }
  }

  @OnClick(R.id.text_clear)
  void textClear() {
    if (textInputPhone != null) {
      textInputPhone.setText(null);
      textInputPhone.requestFocus();
    }
  }

  @OnClick(R.id.password_toggle)
  void passwordToggle() {
    if (textInputPassword != null && passwordToggle != null) {
      // The cursor position is saved and restored so that it stays where it was when the
      // transformation changes.
      int selection = textInputPassword.getSelectionEnd();
      // Masked text becomes plain and the toggle is checked; plain text is masked again and the
      // toggle is unchecked.
      if (textInputPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
        textInputPassword.setTransformationMethod(null);
        passwordToggle.setChecked(true);
      } else {
        textInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordToggle.setChecked(false);
      }
      textInputPassword.setSelection(selection);
    }
  }

  @OnClick(R.id.login)
  void login() {
    if (textInputPhone != null && textInputPassword != null) {
      Editable phone = textInputPhone.getText();
      Editable password = textInputPassword.getText();
      if (presenter != null) {
        presenter.login(phone, password);
      }
    }
  }

  @OnClick(R.id.forgot_password)
  void forgotPassword() {
    // The same request code is matched in onActivityResult to pick up the credentials from the
    // reset screen.
    FragmentLauncher.startFragmentForResult(this, ResetPasswordFragment.class, 10086);
  }

  @OnClick(R.id.terms)
  void terms() {
    FragmentLauncher.openWebFragment(this, getContext().getResources().getString(R.string.terms), "https://campus.example/protocol.html", false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Setting the saved phone fires phoneWatcher, so the clear button and the login button state
    // are updated before any typing.
    textInputPhone.setText(AccountStore.getPhone(getContext()));
    presenter = new LoginPresenter(getContext(), this);
  }

  @Override
  public void showLoading() {
    super.showLoading();
    if (multipleRefreshLayout != null) {
      multipleRefreshLayout.showLoading(true);
    }
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    if (multipleRefreshLayout != null) {
      multipleRefreshLayout.hideLoading();
    }
  }

  @Override
  public void showLoginSuccess(CharSequence phone, CharSequence password, User user) {
    // The credentials and session are stored before the activity finishes, so whoever receives
    // RESULT_OK can read them.
    AccountStore.setPhone(getContext(), phone);
    AccountStore.setPassword(getContext(), password);
    SessionStore.setToken(getContext(), user.token);
    SessionStore.setUserId(getContext(), user.userID);
    Analytics.getInstance().signIn(user.userID, "");
    Analytics.getInstance().bindUser(user.userID, "");
    PushService.getInstance().bindAccount(user.userID, null);
    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  @Override
  public void showLoginError(String message) {
    showToast(message);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 10086:
        if (resultCode == Activity.RESULT_OK) {
          if (textInputPhone != null) {
            // The returned phone and password replace the field contents and are submitted right
            // away through login().
            textInputPhone.setText(data.getCharSequenceExtra("result_phone"));
          }
          if (textInputPassword != null) {
            textInputPassword.setText(data.getCharSequenceExtra("result_password"));
          }
          login();
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // presenter stays null if the view is torn down before onActivityCreated has run.
    if (presenter != null) {
      presenter.destroy();
    }
  }
}
