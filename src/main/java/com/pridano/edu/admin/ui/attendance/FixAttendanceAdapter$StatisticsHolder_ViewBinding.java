/*
 * Assigns a StatisticsHolder its pie chart and its title and total labels, found by id in the item
 * view; unbind nulls them and refuses a second call.
 */
package com.pridano.edu.admin.ui.attendance;

import android.ui.chart.pie.PieChartView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class FixAttendanceAdapter$StatisticsHolder_ViewBinding implements Unbinder {
  private FixAttendanceAdapter.StatisticsHolder target;

  public FixAttendanceAdapter$StatisticsHolder_ViewBinding(
      FixAttendanceAdapter.StatisticsHolder target, View source) {
    this.target = target;

    // Under the progress_bar id this holder expects a PieChartView, while ProgressHolder expects a
    // ProgressBar under the same id; each holder inflates its own layout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", PieChartView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
  }

  @Override
  public void unbind() {
    FixAttendanceAdapter.StatisticsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.title = null;
    target.total = null;
  }
}
