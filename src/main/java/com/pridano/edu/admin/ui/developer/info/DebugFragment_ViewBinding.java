/*
 * Connects DebugFragment's annotated fields and click handlers to the inflated layout, and undoes
 * that in unbind(). The constructor looks up each view by id and throws if a required view is
 * missing or of the wrong type. Clicks on debug_view and delete go to onDeBug() and delete()
 * through debouncing listeners that drop rapid repeat clicks. The two clickable views are kept in
 * fields only so unbind() can remove their listeners.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DebugFragment_ViewBinding implements Unbinder {
  private DebugFragment target;

  private View debugViewClickable;
  private View deleteClickable;

  public DebugFragment_ViewBinding(final DebugFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", ThumbTabStrip.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.debugDetails = Utils.findRequiredView(source, R.id.debug_details, "field 'debugDetails'");
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", TextView.class);
    target.hostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'hostName'", TextView.class);
    View outView;
    outView = Utils.findRequiredView(source, R.id.debug_view, "field 'debugView' and method 'onDeBug'");
    target.debugView = outView;
    debugViewClickable = outView;
    outView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeBug();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    outView = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    // The same view is stored in the field after a checked cast to ImageView, and is also kept
    // untyped for listener removal.
    target.delete = Utils.castView(outView, R.id.delete, "field 'delete'", ImageView.class);
    deleteClickable = outView;
    outView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override public void unbind() {
    DebugFragment target = this.target;
    // A second unbind() throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabStrip = null;
    target.toolbar = null;
    target.debugDetails = null;
    target.redPoint = null;
    target.hostName = null;
    target.debugView = null;
    target.title = null;
    target.delete = null;

    // Removing the listeners means these views no longer hold references back to the fragment.
    debugViewClickable.setOnClickListener(null);
    debugViewClickable = null;
    deleteClickable.setOnClickListener(null);
    deleteClickable = null;
  }
}
