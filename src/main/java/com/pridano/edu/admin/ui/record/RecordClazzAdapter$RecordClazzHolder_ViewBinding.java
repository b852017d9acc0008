/*
 * Fills the holder's clazzTinyName field with the view of that id from the item layout and nulls
 * it on unbind; a second unbind throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RecordClazzAdapter$RecordClazzHolder_ViewBinding implements Unbinder {
  private RecordClazzAdapter.RecordClazzHolder target;

  public RecordClazzAdapter$RecordClazzHolder_ViewBinding(RecordClazzAdapter.RecordClazzHolder target,
      View source) {
    this.target = target;

    target.clazzTinyName = Utils.findRequiredViewAsType(source, R.id.clazz_tiny_name, "field 'clazzTinyName'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordClazzAdapter.RecordClazzHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzTinyName = null;
  }
}
