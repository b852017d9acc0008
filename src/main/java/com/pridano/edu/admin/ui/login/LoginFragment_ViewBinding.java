/*
 * Connects LoginFragment to its layout. The constructor looks up each required view by id, stores
 * it in the fragment's field, and attaches a debouncing click listener that calls the matching
 * fragment method. The clickable views are kept so that unbind() can remove their listeners and
 * null the fragment fields. unbind() may run only once.
 */
package com.pridano.edu.admin.ui.login;

import android.support.design.widget.CheckableImageButton;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private LoginFragment target;

  /**
   * Kept only so that unbind() can detach this view's click listener.
   */
  private View viewTextClear;

  private View viewPasswordToggle;

  private View viewLogin;

  private View viewLogo;

  private View viewForgotPassword;

  private View viewTerms;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the layout lacks the id, and the description string
    // names the field in that error, so every bound view must exist in fragment_login.
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.textInputPhone = Utils.findRequiredViewAsType(source, R.id.text_input_phone, "field 'textInputPhone'", EditText.class);
    // One lookup serves both the field and the click method, and the description names both.
    view = Utils.findRequiredView(source, R.id.text_clear, "field 'textClear' and method 'textClear'");
    target.textClear = Utils.castView(view, R.id.text_clear, "field 'textClear'", ImageButton.class);
    viewTextClear = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable step it posted after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClear();
      }
    });
    target.textInputPassword = Utils.findRequiredViewAsType(source, R.id.text_input_password, "field 'textInputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_toggle, "field 'passwordToggle' and method 'passwordToggle'");
    target.passwordToggle = Utils.castView(view, R.id.password_toggle, "field 'passwordToggle'", CheckableImageButton.class);
    viewPasswordToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = view;
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The logo, forgot-password and terms views have no fragment field; they are bound only for
    // their click methods.
    viewLogo = Utils.findRequiredView(source, R.id.logo, "method 'clickLogo'");
    viewLogo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogo();
      }
    });
    viewForgotPassword = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");
    viewForgotPassword.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    viewTerms = Utils.findRequiredView(source, R.id.terms, "method 'terms'");
    viewTerms.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.terms();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null here, which is why its handlers test them before use.
    target.multipleRefreshLayout = null;
    target.textInputPhone = null;
    target.textClear = null;
    target.textInputPassword = null;
    target.passwordToggle = null;
    target.login = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment.
    viewTextClear.setOnClickListener(null);
    viewTextClear = null;
    viewPasswordToggle.setOnClickListener(null);
    viewPasswordToggle = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;
  }
}
