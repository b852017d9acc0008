/*
 * Pairs an abstract presenter with a view interface for attendance make-up requests. A concrete
 * presenter implements setApplyEnabled. It reports results through View2, either as a list of
 * AttendanceApplyConfig entries or as a single text message.
 */
package com.pridano.edu.admin.attendance.checkin;

import android.content.Context;
import android.edu.admin.business.domain.attendance.AttendanceApplyConfig;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

/**
 * 补考申请
 */

public interface AttendanceApplyContract {
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * 开启考勤补卡
     *
     * @param enabled
     */
    @SuppressWarnings("unused")
    public abstract void setApplyEnabled(boolean enabled);
  }

  interface View2 extends BaseView {
    void showApplyConfigs(List<AttendanceApplyConfig> applyConfigs);

    void showApplyMessage(String message);
  }
}
