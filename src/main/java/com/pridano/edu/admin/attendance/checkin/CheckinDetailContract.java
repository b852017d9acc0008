/*
 * Pairs an abstract presenter with a view interface for a check-in detail screen. A concrete
 * presenter changes one student's attendance status or note. The view shows an AttendanceCalendar,
 * the CheckinDetail, a title or an error message.
 */
package com.pridano.edu.admin.attendance.checkin;

import android.content.Context;
import android.edu.admin.business.domain.attendance.AttendanceCalendar;
import android.edu.admin.business.domain.attendance.CheckinDetail;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

/**
 * 考勤签到详情
 */
public interface CheckinDetailContract {
  /**
   * The two operations take the student id in different types: setCheckinStatus takes a long and
   * setCheckinNote takes a String. Callers must pass the matching form to each, and setCheckinNote
   * puts the remark before the id.
   */
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * 设置考勤状态
     *
     * @param studentId
     * @param present
     */
    @SuppressWarnings("unused")
    public abstract void setCheckinStatus(long studentId, boolean present);

    /**
     * 设置考勤备注
     *
     * @param remark
     * @param studentId
     */
    @SuppressWarnings("unused")
    public abstract void setCheckinNote(String remark, String studentId, boolean remind);
  }

  interface View2 extends BaseView {

    void showCalendar(AttendanceCalendar calendar);

    /**
     * 展示考勤信息
     *
     * @param checkinDetail
     */
    void showCheckinDetail(CheckinDetail checkinDetail);

    /**
     * 展示考勤标题
     *
     * @param title
     */
    void showCheckinTitle(String title);

    /**
     * 展示考勤信息错误
     *
     * @param msg
     */
    void showCheckinError(String msg);
  }
}
