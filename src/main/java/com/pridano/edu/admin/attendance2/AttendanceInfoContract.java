/*
 * Pairs a presenter with a view interface for attendance detail listings. loadInfoList and
 * loadInfoDetail are concrete and pass their five arguments unchanged to the matching view
 * callback, so moving between list and detail needs no subclass logic. refreshInfoList and
 * selectInfo are left to the subclass. The view can receive paged results through showInfoPage,
 * which carries a PageEntity.Page alongside a list of AttendanceInfo.
 */
package com.pridano.edu.admin.attendance2;

import android.content.Context;
import android.edu.admin.business.domain.AttendanceInfo;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.Calendar;
import java.util.List;

/**
 * 考勤明细
 */

public interface AttendanceInfoContract {
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * Forwards the school, classroom, type, calendar and student id to showInfoList as given. When
     * the presenter holds no view, the null check drops the call instead of throwing.
     */
    public void loadInfoList(String schoolId, String classroomId, int type, Calendar calendar, long studentId) {
      if (null != view) {
        view.showInfoList(schoolId, classroomId, type, calendar, studentId);
      }
    }

    /**
     * Same guarded forwarding as loadInfoList, routed to showInfoDetail.
     */
    public void loadInfoDetail(String schoolId, String classroomId, int type, Calendar calendar, long studentId) {
      if (null != view) {
        view.showInfoDetail(schoolId, classroomId, type, calendar, studentId);
      }
    }

    /**
     * The subclass implements this. It takes the same five query arguments as the loaders plus a
     * refresh flag.
     */
    @SuppressWarnings("unused")
    public abstract void refreshInfoList(String schoolId, String classroomId, int type, Calendar calendar, long studentId, boolean refresh);

    /**
     * The filter is a string type paired with an int value. The matching screen is opened by the
     * view's showInfoFilter.
     */
    @SuppressWarnings("unused")
    public abstract void selectInfo(String filterType, int value);
  }

  interface View2 extends BaseView {
    void showInfoPage(String schoolId,
                      String classroomId,
                      int type,
                      Calendar calendar,
                      long studentId,
                      PageEntity.Page pageInfo,
                      List<AttendanceInfo> infos);

    void showInfoNote(String schoolId, String classroomId, int type, Calendar calendar, long studentId, String studentName);

    /**
     * 展示考勤列表
     *
     * @param schoolId
     * @param classroomId
     * @param type
     * @param calendar
     * @param studentId
     */
    void showInfoList(String schoolId, String classroomId, int type, Calendar calendar, long studentId);

    void showInfoDetail(String schoolId, String classroomId, int type, Calendar calendar, long studentId);

    /**
     * 展示考勤筛选界面
     *
     * @param filterType
     * @param startDate
     */
    void showInfoFilter(String filterType, String startDate);

    /**
     * 展示考勤说明
     *
     * @param schoolId
     * @param classId
     */
    void showInfoSummary(String schoolId, String classId);
  }
}
