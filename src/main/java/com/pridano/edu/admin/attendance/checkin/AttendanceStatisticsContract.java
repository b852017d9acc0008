/*
 * Pairs an abstract presenter with a view interface for attendance statistics. A concrete
 * presenter implements setStatisticsEnabled, which takes a start date, an end date and a flag. It
 * answers through View2 with a list of AttendanceStatistics or an error message.
 */
package com.pridano.edu.admin.attendance.checkin;

import android.content.Context;
import android.edu.admin.business.domain.attendance.AttendanceStatistics;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

/**
 * 考勤统计
 */
public interface AttendanceStatisticsContract {
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * 设置考勤统计
     *
     * @param startDate
     * @param endDate
     * @param isFirstClass
     */
    @SuppressWarnings("unused")
    public abstract void setStatisticsEnabled(String startDate, String endDate, boolean isFirstClass);
  }


  /**
   * Both outcomes of a statistics request come back through these two callbacks: a list on success
   * and a message string on failure.
   */
  interface View2 extends BaseView {

    /**
     * 展示考勤统计
     *
     * @param statisticses
     */
    void showStatistics(List<AttendanceStatistics> statisticses);

    /**
     * 展示状态
     *
     * @param msg
     */
    void showStatisticsError(String msg);

  }
}
