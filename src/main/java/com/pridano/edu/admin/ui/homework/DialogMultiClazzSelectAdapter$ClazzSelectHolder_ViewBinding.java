/*
 * Wires a ClazzSelectHolder to its row. The constructor finds the name text and the choose button
 * in source and stores them on the holder, and unbind sets them back to null.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DialogMultiClazzSelectAdapter$ClazzSelectHolder_ViewBinding implements Unbinder {
  private DialogMultiClazzSelectAdapter.ClazzSelectHolder target;

  @UiThread
  public DialogMultiClazzSelectAdapter$ClazzSelectHolder_ViewBinding(DialogMultiClazzSelectAdapter.ClazzSelectHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row has no view with this id, or if that view is of another type.
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    target.chooseBox = Utils.findRequiredViewAsType(source, R.id.choose_box, "field 'chooseBox'", Button.class);
  }

  @Override
  public void unbind() {
    DialogMultiClazzSelectAdapter.ClazzSelectHolder target = this.target;
    // Unbind may run only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzName = null;
    target.chooseBox = null;
  }
}
