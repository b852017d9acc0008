/*
 * Pairs an abstract presenter with a view interface for attendance configuration. A concrete
 * presenter switches the config at a list position on or off and saves a start and end time. The
 * View callbacks show a name, a time, an error or the full list of AttendanceConfig entries.
 */
package com.pridano.edu.admin.attendance2;

import android.content.Context;
import android.edu.admin.business.domain.AttendanceConfig;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

/**
 * 考勤配置
 */
public interface AttendanceConfigContract {
  abstract class Presenter extends BasePresenter<View> {
    public Presenter(Context context, View view) {
      super(context, view);
    }

    /**
     * 设置考勤开启状态
     *
     * @param enabled
     * @param position
     */
    @SuppressWarnings("unused")
    public abstract void setConfigEnabled(boolean enabled, int position);

    /**
     * Times arrive as plain strings, so any parsing or format checking belongs to the implementing
     * class.
     */
    @SuppressWarnings("unused")
    public abstract void saveConfig(String startTime, String endTime);
  }

  interface View extends BaseView {
    void showConfigName(String name);

    void showConfigTime(String time);

    void showConfigError(String error);

    void showConfigList(List<AttendanceConfig> configs);
  }
}
