/*
 * Binds AttendanceFragment's three view fields to views found by id under the given root, and
 * unbind sets them back to null. findRequiredViewAsType throws if an id is missing or the view has
 * a different type. unbind may run only once: a second call throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.checkin;

import android.support.v7.widget.Toolbar;
import android.ui.tab.LinearTabStrip;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceFragment_ViewBinding implements Unbinder {
  private AttendanceFragment target;

  public AttendanceFragment_ViewBinding(AttendanceFragment target, View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", LinearTabStrip.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'noScrollViewPager'", NoScrollViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AttendanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind fails at the check
    // above.
    this.target = null;

    target.tabStrip = null;
    target.noScrollViewPager = null;
    target.toolbar = null;
  }
}
