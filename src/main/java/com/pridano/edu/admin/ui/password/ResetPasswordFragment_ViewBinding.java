/*
 * Connects ResetPasswordFragment to its layout. The constructor finds each required view by ID,
 * type-checks it and stores it in the fragment. It also wires two debouncing click listeners, one
 * calling resetCode() and one calling confirm(). unbind nulls all eight fields and removes both
 * listeners, and throws if called a second time.
 */
package com.pridano.edu.admin.ui.password;

import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment
   * fields are nulled.
   */
  private View resetCodeView;

  private View confirmView;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputPhone = Utils.findRequiredViewAsType(source, R.id.text_input_phone, "field 'textInputPhone'", EditText.class);
    target.textInputCode = Utils.findRequiredViewAsType(source, R.id.text_input_code, "field 'textInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_code, "field 'resetCode' and method 'resetCode'");
    // The send-code view is looked up once as a View for the listener and then cast to TextView
    // for the field. The cast fails if the layout uses another type.
    target.resetCode = Utils.castView(view, R.id.reset_code, "field 'resetCode'", TextView.class);
    resetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetCode();
      }
    });
    target.textInputNewPassword = Utils.findRequiredViewAsType(source, R.id.text_input_new_password, "field 'textInputNewPassword'", EditText.class);
    target.textInputConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.text_input_confirm_new_password, "field 'textInputConfirmNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = view;
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.toolbar = null;
    target.textInputPhone = null;
    target.textInputCode = null;
    target.resetCode = null;
    target.textInputNewPassword = null;
    target.textInputConfirmNewPassword = null;
    target.confirm = null;

    resetCodeView.setOnClickListener(null);
    resetCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
