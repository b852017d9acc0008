/*
 * Loads one day's page of records for a day-record view and passes the outcome to that view.
 * loadDayRecords calls notifyDayLoaded before the request. Each of its three callbacks calls
 * notifyDayRemoved with the same day before doing anything else, so the pair brackets the request
 * on every path. The request is tagged with the inherited requestId, and onDestroy passes that id
 * to the repository's clear.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Record;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;
import android.ui.calendar.util.CalendarUtils;

import com.pridano.edu.admin.attendance3.DayRecordContract;

import java.util.Calendar;
import java.util.Date;

class RecordHistoryPresenter extends DayRecordContract.DayRecordPresenter {

    public RecordHistoryPresenter(Context context, DayRecordContract.DayRecordView view) {
        super(context, view);
    }

    /**
     * Returns early once isDestroyed() is true. An OK page sends its page info and result to
     * showDayRecords. A non-OK or null body and a thrown error both go to showDayError with a
     * message. onEmpty shows the empty state instead of calling the view.
     */
    @Override
    public void loadDayRecords(final Calendar day, int wineHash, long timeBegin, long timeEnd, boolean refreshing) {
        if (isDestroyed()) {
            return;
        }

        // API.
        notifyDayLoaded(day);

        // Views receive a copy of the requested day, taken before the request.
        final Calendar today = CalendarUtils.getStartOfToday();
        // setTimeInMillis replaces the start-of-today instant, so the copy holds the instant of
        // day rather than today's start.
        today.setTimeInMillis(day.getTimeInMillis());
        ApiRepository.getInstance(context).getRecords(requestId, day, wineHash, timeBegin, timeEnd, refreshing, new RequestCallbacks.ResultCallback<PageEntity<Record>>() {

            @Override
            public void onEmpty(Date createdAt, Date lastModified) {
                notifyDayRemoved(day);

                // show empty.
                RecordHistoryPresenter.this.showEmptyState();
            }

            @Override
            public void onSuccess(Date createdAt, Date lastModified, PageEntity<Record> rawValue) {
                notifyDayRemoved(day);

                // A null body counts as a failure and falls through to the error branch, which
                // passes it to getMessage.
                if (rawValue != null && rawValue.isOK()) {
                    if (view != null) {
                        // show record list.
                        view.showDayRecords(today, rawValue.page, rawValue.result);
                    }

                } else {
                    if (view != null) {
                        // show error tip.
                        view.showDayError(today, getMessage(rawValue));
                    }
                }
            }

            @Override
            public void onError(Throwable tr) {
                notifyDayRemoved(day);

                if (view != null) {
                    // show error tip.
                    view.showDayError(today, errorMessageOf(tr));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
