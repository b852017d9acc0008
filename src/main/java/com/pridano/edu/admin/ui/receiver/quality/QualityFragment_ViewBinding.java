/*
 * Connects the fragment's refresh layout, toolbar, title, tab strip and view pager fields to views
 * found by id in its layout, and clears them on unbind. Each lookup throws when a view is missing
 * or has the wrong class, and a second unbind throws too.
 */
package com.pridano.edu.admin.ui.receiver.quality;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class QualityFragment_ViewBinding implements Unbinder {
  private QualityFragment target;

  public QualityFragment_ViewBinding(QualityFragment target, View source) {
    this.target = target;

    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", ThumbTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    QualityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    target.multipleRefreshLayout = null;
    target.toolbar = null;
    target.title = null;
    target.tabStrip = null;
    target.viewPager = null;
  }
}
