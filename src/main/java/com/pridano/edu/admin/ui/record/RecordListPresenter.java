/*
 * Loads record data for one view from the API repository. loadRecords fetches the dates that have
 * records for a given time and type, and loadRecordsPage fetches a page of records for a time,
 * type and record id. Each request runs under the presenter's requestId. Results and errors go
 * back to the view together with the request's calendar, type and id, so the view can match each
 * reply to its request. onDestroy clears pending requests for that id.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Record;
import android.edu.admin.business.domain.TinyRecordDate;
import android.network.http.RequestCallbacks.ResultCallback;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.PageEntity;
import android.ui.calendar.util.CalendarUtils;

import com.pridano.edu.admin.attendance3.RecordContract;

import java.util.Calendar;
import java.util.Date;

class RecordListPresenter
  extends RecordContract.RecordPresenter {

  public RecordListPresenter(Context context,
    RecordContract.RecordView view) {
    super(context, view);
  }

  @Override
  public void loadRecords(final Calendar calendar, final int type) {
    if (!isDestroyed()) {
      // The next line overwrites this Calendar's time with the caller's, so firstOfMonth holds
      // exactly calendar's instant rather than a computed month start.
      final Calendar firstOfMonth =
        CalendarUtils.getFirstOfMonth();

      firstOfMonth.setTimeInMillis(calendar.getTimeInMillis());
      ApiRepository.getInstance(context)
        .getRecordDates(requestId, firstOfMonth, type, false,
          new ResultCallback<ListEntity<TinyRecordDate>>() {

          @Override
          public void onEmpty(Date deadline, Date visitedAt) {
            // Unlike the other paths, an empty reply does not pass firstOfMonth and type to the
            // view. It only shows the shared empty state.
            showEmptyState();
          }

          @Override
          public void onSuccess(Date deadline, Date visitedAt,
            ListEntity<TinyRecordDate> listEntity) {

            // A null entity or one that is not OK is treated as an error, using the text from
            // getMessage.
            if (listEntity != null && listEntity.isOK()) {
              if (null != view) {
                view.showRecordDates(
                  firstOfMonth,
                  type,
                  listEntity.result
                );
              }
            } else {
              if (null != view) {
                view.showRecordError(
                  firstOfMonth,
                  type,
                  getMessage(listEntity)
                );
              }
            }
          }

          @Override
          public void onError(Throwable throwable) {
            if (null != view) {
              view.showRecordError(
                firstOfMonth,
                type,
                errorMessageOf(throwable)
              );
            }
          }
        });
    }
  }

  @Override
  public void loadRecordsPage(Calendar calendar, final int type,
    final long recordId, boolean refresh) {
    if (!isDestroyed()) {
      // As in loadRecords, startOfToday ends up holding the caller's time, not the start of today.
      final Calendar startOfToday =
        CalendarUtils.getStartOfToday();

      startOfToday.setTimeInMillis(calendar.getTimeInMillis());
      // Every path below calls notifyRecordsLoadFinished exactly once, so each start notice is
      // matched by one finish notice. That holds for empty, success and error alike.
      notifyRecordsLoadStarted(startOfToday, type, recordId);
      // type, recordId and refresh are forwarded to the repository unchanged.
      ApiRepository.getInstance(context)
        .getRecordsPage(requestId, startOfToday, type, recordId, refresh,
          new ResultCallback<PageEntity<Record>>() {

          @Override
          public void onEmpty(Date deadline, Date visitedAt) {
            notifyRecordsLoadFinished(startOfToday, type, recordId);
            showEmptyState();
          }

          @Override
          public void onSuccess(Date deadline, Date visitedAt,
            PageEntity<Record> pageEntity) {

            // The finish notice is sent before the view is updated.
            notifyRecordsLoadFinished(startOfToday, type, recordId);
            if (pageEntity != null && pageEntity.isOK()) {
              if (null != view) {
                view.showRecords(
                  startOfToday,
                  type,
                  recordId,
                  pageEntity.page,
                  pageEntity.result
                );
              }
            } else {
              // Failures go to showRecordDetail with the message, along with the same time, type
              // and id as the request.
              if (null != view) {
                view.showRecordDetail(
                  startOfToday,
                  type,
                  recordId,
                  getMessage(pageEntity)
                );
              }
            }
          }

          @Override
          public void onError(Throwable throwable) {
            notifyRecordsLoadFinished(startOfToday, type, recordId);
            if (null != view) {
              view.showRecordDetail(
                startOfToday,
                type,
                recordId,
                errorMessageOf(throwable)
              );
            }
          }
        });
    }
  }

  @Override
  public void onDestroy() {
    // Clears outstanding requests for requestId, which covers both loaders.
    ApiRepository.getInstance(context).clear(requestId);
  }
}
