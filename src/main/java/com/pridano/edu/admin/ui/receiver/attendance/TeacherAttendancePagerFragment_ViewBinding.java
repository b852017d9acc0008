/*
 * Binds the fragment's refresh layout and recycler view to views found by id in the inflated
 * layout, failing if either is missing or of the wrong type, and clears both on unbind.
 */
package com.pridano.edu.admin.ui.receiver.attendance;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TeacherAttendancePagerFragment_ViewBinding implements Unbinder {
  private TeacherAttendancePagerFragment target;

  public TeacherAttendancePagerFragment_ViewBinding(TeacherAttendancePagerFragment target,
      View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherAttendancePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw IllegalStateException.
    this.target = null;

    // After this, the fragment's null checks on multipleRefreshLayout keep late presenter
    // callbacks away from the views.
    target.multipleRefreshLayout = null;
    target.recyclerView = null;
  }
}
