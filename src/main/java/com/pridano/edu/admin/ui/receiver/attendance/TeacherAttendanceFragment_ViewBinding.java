/*
 * Wires the fragment's five layout fields to views under source, and clears them again in unbind.
 * Each required lookup fails at once, naming the field, if its id is missing or the view has
 * another class, so onViewCreated can use these fields without null checks. unbind may run only
 * once per binding; a second call throws.
 */
package com.pridano.edu.admin.ui.receiver.attendance;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TeacherAttendanceFragment_ViewBinding implements Unbinder {
  private TeacherAttendanceFragment target;

  public TeacherAttendanceFragment_ViewBinding(TeacherAttendanceFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", ThumbTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeacherAttendanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above. The fragment's
    // null checks on multipleRefreshLayout rely on these fields becoming null.
    this.target = null;

    target.multipleRefreshLayout = null;
    target.toolbar = null;
    target.title = null;
    target.tabStrip = null;
    target.viewPager = null;
  }
}
