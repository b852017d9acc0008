/*
 * Butter Knife view binding for the fragment. The constructor finds each required view by ID,
 * assigns it to the matching fragment field, and gives the search bar, grade and class views
 * debounced click listeners that call the fragment's handlers. unbind clears those fields and
 * listeners, and works only once.
 */
package com.pridano.edu.admin.ui.leave;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LeaveStudentsFragment_ViewBinding implements Unbinder {

  private LeaveStudentsFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View searchBarView;

  private View gradeView;

  private View clazzView;

  /**
   * Each required lookup fails with the quoted field name if the ID is missing from the layout.
   */
  public LeaveStudentsFragment_ViewBinding(
      final LeaveStudentsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.appbarSB = Utils.findRequiredViewAsType(source, R.id.appbar_sb, "field 'appbarSB'",
        AppBarLayout.class);
    View view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'clickSearchBar'");
    target.searchBar = view;
    searchBarView = view;
    // The debouncing listener drops rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchBar(p0);
      }
    });
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'",
        MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
        RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.grade, "field 'grade' and method 'clickGrade'");
    target.grade = view;
    gradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGrade();
      }
    });
    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.clazz, "field 'clazz' and method 'clickClazz'");
    target.clazz = view;
    clazzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClazz();
      }
    });
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'",
        TextView.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
        TextView.class);
  }

  @Override
  public void unbind() {
    LeaveStudentsFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarSB = null;
    target.searchBar = null;
    target.multipleRefreshLayout = null;
    target.recyclerView = null;
    target.grade = null;
    target.gradeName = null;
    target.clazz = null;
    target.clazzName = null;
    target.anchor = null;
    target.title = null;

    // Detaching the listeners stops taps after unbind from calling back into the fragment.
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    gradeView.setOnClickListener(null);
    gradeView = null;
    clazzView.setOnClickListener(null);
    clazzView = null;
  }
}
