/*
 * Looks up the title text and the edit field inside a lock row's view and stores them on the
 * holder, failing at once if either id is absent or has another type. unbind clears both fields
 * again.
 */
package com.pridano.edu.admin.ui.access.bindclassroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class BindClassAdapter$LockHolder_ViewBinding implements Unbinder {
  private BindClassAdapter.LockHolder target;

  public BindClassAdapter$LockHolder_ViewBinding(BindClassAdapter.LockHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    BindClassAdapter.LockHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call throw above instead of clearing twice.
    this.target = null;

    target.title = null;
    target.editText = null;
  }
}
