/*
 * Butter Knife binding for the transition fragment. The constructor looks up the toolbar, refresh
 * layouts, app bar parts, tab strip, lists and class panel views and assigns them to the
 * fragment's fields. It also wires a click on the class panel to clickClazzPanel. unbind undoes
 * both steps.
 */
package com.pridano.edu.admin.ui.record;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RecordTransitionFragment_ViewBinding implements Unbinder {
  private RecordTransitionFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still remove the click listener after
   * target.clazzPanel has been cleared.
   */
  private View clazzPanelView;

  public RecordTransitionFragment_ViewBinding(final RecordTransitionFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appbarCtl = Utils.findRequiredViewAsType(source, R.id.appbar_ctl, "field 'appbarCtl'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", ThumbTabStrip.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The same view is stored on the fragment and kept here for unbind.
    target.clazzPanel = view = Utils.findRequiredView(source, R.id.clazz_panel, "field 'clazzPanel' and method 'clickClazzPanel'");
    clazzPanelView = view;
    // Debounced, so rapid repeated taps do not run clickClazzPanel several times for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the fragment captured at bind time.
        target.clickClazzPanel();
      }
    });
    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
    target.clazzTinyName = Utils.findRequiredViewAsType(source, R.id.clazz_tiny_name, "field 'clazzTinyName'", TextView.class);
    target.studentsMrl = Utils.findRequiredViewAsType(source, R.id.students_mrl, "field 'studentsMrl'", MultipleRefreshLayout.class);
    target.studentsRV = Utils.findRequiredViewAsType(source, R.id.students_rv, "field 'studentsRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordTransitionFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.multipleRefreshLayout = null;
    target.coordinatorLayout = null;
    target.appbarCtl = null;
    target.collapsingToolbarLayout = null;
    target.tabStrip = null;
    target.recyclerView = null;
    target.clazzPanel = null;
    target.gradeName = null;
    target.clazzTinyName = null;
    target.studentsMrl = null;
    target.studentsRV = null;

    // The listener is removed last, through the kept view, because target.clazzPanel is already
    // null by this point.
    clazzPanelView.setOnClickListener(null);
    clazzPanelView = null;
  }
}
