/*
 * Wires six views of HomeworkFragment to their layout ids and routes clicks on add_menu to its
 * addMenu method. findRequiredView and findRequiredViewAsType throw if an id is missing or has
 * another type. unbind nulls every bound field, removes the click listener, and throws if called a
 * second time.
 */
package com.pridano.edu.admin.ui.homework;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HomeworkFragment_ViewBinding implements Unbinder {
  private HomeworkFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field is cleared.
   */
  private View addMenuView;

  public HomeworkFragment_ViewBinding(final HomeworkFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View addMenuView = Utils.findRequiredView(source, R.id.add_menu, "field 'addMenu' and method 'addMenu'");
    target.addMenu = addMenuView;
    this.addMenuView = addMenuView;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap builds one popup.
    addMenuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.addMenu(p1);
      }
    });
    target.homeworkMrl = Utils.findRequiredViewAsType(source, R.id.homework_mrl, "field 'homeworkMrl'", MultipleRefreshLayout.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", ThumbTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addMenu = null;
    target.homeworkMrl = null;
    target.tabStrip = null;
    target.viewPager = null;
    target.title = null;

    // Removing the listener drops the inner class's hold on the fragment.
    addMenuView.setOnClickListener(null);
    addMenuView = null;
  }
}
