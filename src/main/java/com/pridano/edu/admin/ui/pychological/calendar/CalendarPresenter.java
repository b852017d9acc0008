/*
 * Fetches one month of a teacher's appointment calendar and the teacher's counseling summary
 * through the shared API repository. Each result, or error text, goes to the view. Both loads
 * return early once the presenter is destroyed. A rejected entity and a thrown error both reach
 * the view as a message: the calendar load reports through showCalendarError, the counseling load
 * through showCalendarTip.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.psy.TeacherCalendar;
import android.edu.admin.business.domain.psy.TeacherCounseling;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.psychology.TeacherCalendarContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 教师预约月度情况展示
 */
public class CalendarPresenter extends TeacherCalendarContract.TeacherCalendarPresenter {

  /**
   * Only the two-digit month and four-digit year are sent to the server; for a calendar set to
   * March, month formats as "03" and year as the calendar's four-digit year.
   */
  private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.SIMPLIFIED_CHINESE);
  private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.SIMPLIFIED_CHINESE);

  CalendarPresenter(Context context, TeacherCalendarContract.TeacherCalendarView view) {
    super(context, view);
  }

  /**
   * 加载日历
   * @param forceLoad 是否强制刷新
   */
  @Override
  public void loadCalendar(final Calendar calendar, boolean forceLoad) {
    // Returning here keeps a new request from being issued after onDestroy has cleared this
    // presenter's requests from the repository.
    if (isDestroyed()){
      return;
    }
    Date date = calendar.getTime();
    String month = monthFormat.format(date);
    String year = yearFormat.format(date);

    // The callback captures calendar and hands it back with the result, so the view receives the
    // list together with the month it was requested for.
    ApiRepository.getInstance(context).getTeacherCalendar(requestId, month, year, forceLoad,
        new RequestCallbacks.ResultCallback<ListEntity<TeacherCalendar>>() {

          @Override
          public void onEmpty(Date endTime, Date currentTime) {
             // An empty response ends in the empty state instead of a call to showCalendar with an
             // empty list.
             showEmptyState();
          }

          @Override
          public void onSuccess(Date endTime, Date currentTime, ListEntity<TeacherCalendar> entity) {
            // hideLoading runs before the isOK check, so the indicator is dismissed for both
            // accepted and rejected responses.
            hideLoading();
            if (entity != null && entity.isOK()) {
                if (view != null){
                    view.showCalendar(calendar,entity.result);
                }
            } else {
                if (view != null) {
                    view.showCalendarError(getMessage(entity));
                }
            }
          }

          @Override
          public void onError(Throwable throwable) {
              if (view != null) {
                  view.showCalendarError(errorMessageOf(throwable));
              }
          }
        });
  }

  /**
   * 加载月度预约数据
   * @param forceLoad 是否强制刷新
   */
  @Override
  public void onMonthChanged(boolean forceLoad) {
    if (isDestroyed()){
      return;
    }
    // The counseling request carries no month or year, only requestId and forceLoad.
    ApiRepository.getInstance(context).getTeacherCounseling(requestId,forceLoad,
        new RequestCallbacks.ResultCallback<ResultEntity<TeacherCounseling>>() {

          @Override
          public void onEmpty(Date endTime, Date currentTime) {
              showEmptyState();
          }

          @Override
          public void onSuccess(Date endTime, Date currentTime, ResultEntity<TeacherCounseling> entity) {
            if (entity != null && entity.isOK()) {
                if (view != null){
                    view.showCounseling(entity.result);
                }
            } else {
                if (view != null) {
                    view.showCalendarTip(getMessage(entity));
                }
            }
          }

          @Override
          public void onError(Throwable throwable) {
              if (view != null) {
                  view.showCalendarTip(errorMessageOf(throwable));
              }
          }
        });
  }

  @Override
  public void onDestroy() {
    // Both loads pass the same requestId, so clearing it drops every request this presenter
    // started, calendar and counseling alike.
    ApiRepository.getInstance(context).clear(requestId);
  }
}
