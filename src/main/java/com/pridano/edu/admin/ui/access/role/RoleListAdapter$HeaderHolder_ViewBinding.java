/*
 * Butterknife binding for RoleListAdapter.HeaderHolder: the constructor resolves the five views
 * the header row needs and assigns them to the holder's fields. If any required id is missing from
 * the layout, the lookup fails at bind time instead of leaving a null field. unbind nulls the same
 * fields again.
 */
package com.pridano.edu.admin.ui.access.role;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RoleListAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private RoleListAdapter.HeaderHolder target;

  public RoleListAdapter$HeaderHolder_ViewBinding(RoleListAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // The message strings name the target field so a failed lookup points to the matching
    // @BindView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.openLayout = Utils.findRequiredViewAsType(source, R.id.open_layout, "field 'openLayout'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.iconOpen = Utils.findRequiredViewAsType(source, R.id.icon_open, "field 'iconOpen'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
  }

  @Override
  public void unbind() {
    RoleListAdapter.HeaderHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.openLayout = null;
    target.contentLayout = null;
    target.iconOpen = null;
    target.delete = null;
  }
}
