/*
 * Fills the five view fields of a DeviceRecordAdapter.StandardHolder from its row view and sets
 * them to null on unbind. Each lookup throws if the row layout lacks that id or the view has a
 * different type.
 */
package com.pridano.edu.admin.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DeviceRecordAdapter$StandardHolder_ViewBinding implements Unbinder {
  private DeviceRecordAdapter.StandardHolder holder;

  public DeviceRecordAdapter$StandardHolder_ViewBinding(DeviceRecordAdapter.StandardHolder holder, View source) {
    this.holder = holder;

    holder.lesson = Utils.findRequiredViewAsType(source, R.id.lesson, "field 'lesson'", TextView.class);
    holder.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    holder.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    holder.deviceStatus = Utils.findRequiredViewAsType(source, R.id.device_status, "field 'deviceStatus'", TextView.class);
    holder.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceRecordAdapter.StandardHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing holder first means any later unbind fails at the check above with
    // IllegalStateException.
    this.holder = null;

    holder.lesson = null;
    holder.subject = null;
    holder.statusLayout = null;
    holder.deviceStatus = null;
    holder.teacher = null;
  }
}
