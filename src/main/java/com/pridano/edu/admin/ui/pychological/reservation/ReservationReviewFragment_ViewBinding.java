/*
 * Connects the fragment's view fields to views in its inflated layout by resource ID, and links
 * the search group click to onSearchGroup. ButterKnife's findRequiredViewAsType throws when a view
 * is missing or has the wrong type, so the layout must contain all twelve IDs. unbind reverses the
 * setup by nulling every field and removing the click listener.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.widget.DownSelect;

public class ReservationReviewFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were already cleared.
   */
  private ReservationReviewFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View searchGroupView;

  public ReservationReviewFragment_ViewBinding(final ReservationReviewFragment target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.contentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'contentRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", DownSelect.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", DownSelect.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", DownSelect.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", DownSelect.class);
    // The search group is looked up once as a plain View, so the same instance is cast into the
    // field and gets the click listener.
    view = Utils.findRequiredView(source, R.id.search_group, "field 'searchGroup' and method 'onSearchGroup'");
    target.searchGroup = Utils.castView(view, R.id.search_group, "field 'searchGroup'", LinearLayout.class);
    searchGroupView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap does not open the search
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchGroup();
      }
    });
    target.chooseGroup = Utils.findRequiredViewAsType(source, R.id.choose_group, "field 'chooseGroup'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ReservationReviewFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks, such as those on multipleRefreshLayout
    // in the scroll listener and in hideLoading, detect that the view is gone.
    target.title = null;
    target.toolbar = null;
    target.multipleRefreshLayout = null;
    target.contentRefreshLayout = null;
    target.recyclerView = null;
    target.year = null;
    target.month = null;
    target.type = null;
    target.status = null;
    target.searchGroup = null;
    target.chooseGroup = null;
    target.appBarLayout = null;

    searchGroupView.setOnClickListener(null);
    searchGroupView = null;
  }
}
