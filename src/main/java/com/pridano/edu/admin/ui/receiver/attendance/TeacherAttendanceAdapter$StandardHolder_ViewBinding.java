/*
 * Wires a StandardHolder's five view fields to children of its item view, and clears them again in
 * unbind. The constructor looks up each id under source and stores the typed view in the holder. A
 * missing id or a view of another class makes the lookup fail at once, and the error names the
 * quoted field. unbind may run only once per binding.
 */
package com.pridano.edu.admin.ui.receiver.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TeacherAttendanceAdapter$StandardHolder_ViewBinding implements Unbinder {
  private TeacherAttendanceAdapter.StandardHolder target;

  public TeacherAttendanceAdapter$StandardHolder_ViewBinding(TeacherAttendanceAdapter.StandardHolder target, View source) {
    this.target = target;

    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.todoAlias = Utils.findRequiredViewAsType(source, R.id.todo_alias, "field 'todoAlias'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherAttendanceAdapter.StandardHolder target = this.target;
    // Setting target to null before the fields are cleared is what lets this check catch a
    // repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.time = null;
    target.todoAlias = null;
    target.title = null;
    target.containerLayout = null;
  }
}
