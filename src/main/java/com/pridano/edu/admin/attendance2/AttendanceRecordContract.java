/*
 * Pairs a presenter with a view interface for a child's attendance records. loadRecords and
 * loadSummary are final helpers that forward a child id, name and calendar straight to showRecords
 * and showSummary, so subclasses cannot change that routing. refreshRecords and refreshSummary are
 * left to the subclass. The remaining View2 callbacks cover a compact record, a remark, a detail
 * with start and end dates, and a note.
 */
package com.pridano.edu.admin.attendance2;

import android.content.Context;
import android.edu.admin.business.domain.Attendance;
import android.edu.admin.business.domain.TinyAttendance;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.Calendar;
import java.util.Date;

/**
 * 考勤记录
 */

public interface AttendanceRecordContract {
  abstract class Presenter extends BasePresenter<View2> {

    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * Being protected, this can be reached only from subclasses or classes in this package. The
     * null check skips the view call when no view is held.
     */
    protected final void loadRecords(String childId, String childName, Calendar calendar) {
      if (null != view) {
        view.showRecords(childId, childName, calendar);
      }
    }

    /**
     * Same guard as loadRecords. The child id and name passed here fill showSummary's parameters
     * named childIds and classNames.
     */
    protected final void loadSummary(String childId, String childName, Calendar calendar) {
      if (null != view) {
        view.showSummary(childId, childName, calendar);
      }
    }

    /**
     * 加载考勤记录
     *
     * @param termId
     * @param year
     * @param week
     * @param refresh
     */
    @SuppressWarnings("unused")
    public abstract void refreshRecords(String termId, String year, Calendar week, boolean refresh);

    /**
     * 加载考勤汇总
     *
     * @param termId
     * @param year
     * @param week
     * @param refresh
     */
    @SuppressWarnings("unused")
    public abstract void refreshSummary(String termId, String year, Calendar week, boolean refresh);
  }

  /**
   * Every callback takes the same child id, name and calendar first, followed by its own payload.
   */
  interface View2 extends BaseView {
    void showTinyRecord(String childId, String childName, Calendar calendar, TinyAttendance tinyAttendance);

    void showRecordRemark(String childId, String childName, Calendar calendar, String remark);

    void showRecordDetail(String childId,
                          String childName,
                          Calendar calendar,
                          Date startDate,
                          Date endDate,
                          Attendance attendance);

    void showRecordNote(String childId, String childName, Calendar calendar, String note);

    void showRecords(String childId, String childName, Calendar calendar);

    /**
     * 展示汇总
     *
     * @param childIds
     * @param classNames
     * @param calendar
     */
    void showSummary(String childIds, String classNames, Calendar calendar);
  }
}
