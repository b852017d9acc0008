/*
 * Butter Knife binding for the student row holder. The constructor fills the seat number, name and
 * register fields from the row's root view, and unbind clears them. A missing id or a wrong type
 * throws at binding time.
 */
package com.pridano.edu.admin.ui.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RecordStudentAdapter$RecordStudentHolder_ViewBinding implements Unbinder {
  private RecordStudentAdapter.RecordStudentHolder target;

  public RecordStudentAdapter$RecordStudentHolder_ViewBinding(RecordStudentAdapter.RecordStudentHolder target, View source) {
    this.target = target;

    target.seatNo = Utils.findRequiredViewAsType(source, R.id.seat_no, "field 'seatNo'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Fetched as a plain View with no type check, which matches the holder's View field.
    target.register = Utils.findRequiredView(source, R.id.register, "field 'register'");
  }

  @Override
  public void unbind() {
    RecordStudentAdapter.RecordStudentHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatNo = null;
    target.name = null;
    target.register = null;
  }
}
