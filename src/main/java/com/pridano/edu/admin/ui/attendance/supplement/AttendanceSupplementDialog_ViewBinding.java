/*
 * Binds the supplement dialog's close text, title, submit button, RecyclerView and refresh layout
 * by id with ButterKnife and assigns them to the dialog's fields. unbind sets all of them back to
 * null. Each lookup is required and typed, so a missing id or a view of another class fails while
 * binding rather than later.
 */
package com.pridano.edu.admin.ui.attendance.supplement;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceSupplementDialog_ViewBinding implements Unbinder {
  private AttendanceSupplementDialog target;

  public AttendanceSupplementDialog_ViewBinding(AttendanceSupplementDialog target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.txt_close, "field 'close'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceSupplementDialog target = this.target;
    // Clearing works only once: target is nulled here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the dialog holds no views after unbind.
    target.close = null;
    target.title = null;
    target.btnPositive = null;
    target.recyclerView = null;
    target.multipleRefreshLayout = null;
  }
}
