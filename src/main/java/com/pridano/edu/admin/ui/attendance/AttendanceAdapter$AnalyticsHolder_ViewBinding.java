/*
 * Looks up the summary row's title, two pie charts and seven text views inside a row view, and
 * stores them in the AnalyticsHolder's fields. unbind clears those fields again. All lookups
 * happen at once in the constructor, so a layout that lacks one of these ids, or has a view of
 * another type, fails when the binding is built rather than on first use.
 */
package com.pridano.edu.admin.ui.attendance;

import android.ui.chart.pie.PieChartView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AttendanceAdapter$AnalyticsHolder_ViewBinding implements Unbinder {
  private AttendanceAdapter.AnalyticsHolder holder;

  public AttendanceAdapter$AnalyticsHolder_ViewBinding(AttendanceAdapter.AnalyticsHolder holder, View source) {
    this.holder = holder;

    // The quoted field name only goes into the error raised when the id is missing or the view has
    // the wrong type.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.arrivedChartView = Utils.findRequiredViewAsType(source, R.id.arrived_chart_view, "field 'arrivedChartView'", PieChartView.class);
    holder.totalChartView = Utils.findRequiredViewAsType(source, R.id.total_chart_view, "field 'totalChartView'", PieChartView.class);
    holder.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    holder.arrivedDesc = Utils.findRequiredViewAsType(source, R.id.arrived_desc, "field 'arrivedDesc'", TextView.class);
    holder.absentDesc = Utils.findRequiredViewAsType(source, R.id.absent_desc, "field 'absentDesc'", TextView.class);
    holder.inSchoolDesc = Utils.findRequiredViewAsType(source, R.id.in_school_desc, "field 'inSchoolDesc'", TextView.class);
    holder.leavedDesc = Utils.findRequiredViewAsType(source, R.id.leaved_desc, "field 'leavedDesc'", TextView.class);
    holder.noAttendanceDesc = Utils.findRequiredViewAsType(source, R.id.no_attendance_desc, "field 'noAttendanceDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendanceAdapter.AnalyticsHolder holder = this.holder;
    // A second unbind is rejected, so each binding can be released at most once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.title = null;
    holder.arrivedChartView = null;
    holder.totalChartView = null;
    holder.totalNum = null;
    holder.arrivedDesc = null;
    holder.absentDesc = null;
    holder.inSchoolDesc = null;
    holder.leavedDesc = null;
    holder.noAttendanceDesc = null;
  }
}
