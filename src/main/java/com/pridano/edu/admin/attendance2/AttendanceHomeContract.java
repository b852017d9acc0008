/*
 * Pairs an abstract presenter with a view interface for the attendance home page. A concrete
 * presenter implements loadHome for a term id and week, with a refresh flag. The view shows the
 * resulting AttendanceHome or a message string.
 */
package com.pridano.edu.admin.attendance2;

import android.content.Context;
import android.edu.admin.business.domain.AttendanceHome;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

/**
 * 考勤主页
 */
public interface AttendanceHomeContract {
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * 加载考勤主体
     *
     * @param refresh
     * @param termId
     * @param week
     */
    @SuppressWarnings("unused")
    public abstract void loadHome(boolean refresh, String termId, String week);
  }

  interface View2 extends BaseView {
    void showHome(AttendanceHome attendanceHome);

    void showHomeMessage(String message);
  }
}
