/*
 * Connects each @BindView field of NotifyAdapter.AttendanceHolder to its view in the holder's row
 * layout, and later releases them. The constructor stores the holder and fills all eight fields
 * from the given root view. unbind clears them again and can succeed only once per binding object.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class NotifyAdapter$AttendanceHolder_ViewBinding implements Unbinder {
  private NotifyAdapter.AttendanceHolder target;

  /**
   * Each lookup searches source by resource id. Butter Knife's findRequiredViewAsType throws
   * IllegalStateException when the id is absent or the view is not of the requested class, so the
   * layout must contain all eight views.
   */
  public NotifyAdapter$AttendanceHolder_ViewBinding(NotifyAdapter.AttendanceHolder target,
      View source) {
    this.target = target;

    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.alias = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alias, "field 'alias'", TextView.class);
    target.amPm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.amPm, "field 'amPm'", TextView.class);
    target.scopeName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scope_name, "field 'scopeName'", TextView.class);
    target.scopeValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scope_value, "field 'scopeValue'", TextView.class);
    target.analyticsArrivedNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.analytics_arrived_num, "field 'analyticsArrivedNum'", TextView.class);
    target.analyticsInSchoolNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.analytics_in_school_num, "field 'analyticsInSchoolNum'", TextView.class);
    target.analyticsLeavedNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.analytics_leaved_num, "field 'analyticsLeavedNum'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyAdapter.AttendanceHolder target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail at once
    // instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.alias = null;
    target.amPm = null;
    target.scopeName = null;
    target.scopeValue = null;
    target.analyticsArrivedNum = null;
    target.analyticsInSchoolNum = null;
    target.analyticsLeavedNum = null;
  }
}
