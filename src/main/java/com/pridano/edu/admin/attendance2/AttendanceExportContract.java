/*
 * Pairs an abstract presenter with a view interface for exporting attendance data.
 * exportAttendance takes only a start and end date, but both view callbacks also carry a classroom
 * id. The implementing presenter must therefore obtain that id from somewhere other than this
 * call.
 */
package com.pridano.edu.admin.attendance2;

import android.content.Context;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

/**
 * 考勤导出
 */
public interface AttendanceExportContract {
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * 导出考勤数据
     *
     * @param startDate
     * @param endDate
     */
    @SuppressWarnings("unused")
    public abstract void exportAttendance(String startDate, String endDate);
  }

  /**
   * showExportStart and showExportFinish mark the two ends of one export.
   */
  interface View2 extends BaseView {
    void showExportStart(String startDate, String endDate, String classroomId);

    void showExportFinish(String startDate, String endDate, String classroomId);
  }
}
