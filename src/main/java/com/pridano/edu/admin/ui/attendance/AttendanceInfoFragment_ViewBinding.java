/*
 * Wires the attendance info screen's four required views from the given root view into the
 * fragment's fields, and clears them again on unbind. Each view is looked up by id and checked
 * against its expected type, so a missing or mistyped view fails when binding rather than later in
 * use.
 */
package com.pridano.edu.admin.ui.attendance;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.LinearTabStrip;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceInfoFragment_ViewBinding implements Unbinder {
  private AttendanceInfoFragment target;

  public AttendanceInfoFragment_ViewBinding(AttendanceInfoFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", LinearTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AttendanceInfoFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code running after unbind must check them
    // before use.
    target.multipleRefreshLayout = null;
    target.toolbar = null;
    target.tabStrip = null;
    target.viewPager = null;
  }
}
