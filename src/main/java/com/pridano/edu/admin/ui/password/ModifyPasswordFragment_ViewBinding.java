/*
 * Connects ModifyPasswordFragment to its layout. The constructor looks up each required view by ID
 * in the given root, checks its type and stores it in the fragment's field. It also makes the
 * confirm view call the fragment's confirm() through a debouncing click listener that filters
 * rapid repeat taps. unbind reverses this, nulling every field and removing the click listener; it
 * can run once only.
 */
package com.pridano.edu.admin.ui.password;

import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
  private ModifyPasswordFragment target;

  /**
   * Kept apart from target.confirm so unbind can still remove the click listener after the
   * fragment field has been cleared.
   */
  private View confirmView;

  public ModifyPasswordFragment_ViewBinding(final ModifyPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputPhone = Utils.findRequiredViewAsType(source, R.id.text_input_phone, "field 'textInputPhone'", EditText.class);
    target.textInputOldPassword = Utils.findRequiredViewAsType(source, R.id.text_input_old_password, "field 'textInputOldPassword'", EditText.class);
    target.textInputNewPassword = Utils.findRequiredViewAsType(source, R.id.text_input_new_password, "field 'textInputNewPassword'", EditText.class);
    target.textInputConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.text_input_confirm_new_password, "field 'textInputConfirmNewPassword'", EditText.class);
    // Fetched as a plain View because the fragment declares confirm as one. The description names
    // both the field and the method it feeds, for the error raised when the ID is missing from the
    // layout.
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
    ModifyPasswordFragment target = this.target;
    // A second call finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleRefreshLayout = null;
    target.toolbar = null;
    target.textInputPhone = null;
    target.textInputOldPassword = null;
    target.textInputNewPassword = null;
    target.textInputConfirmNewPassword = null;
    target.confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
