/*
 * Sends three kinds of repository requests and routes each response to the ReferScheduleView.
 * loadSchedule submits a refer-set parameter and reports the result message or an error.
 * onScheduleChanged fetches schedules for a half-day and course. onDateSelected fetches record
 * dates for the month of a chosen day. Every request is tagged with the inherited requestId, which
 * onDestroy passes to the repository's clear, and each method returns early once the presenter is
 * destroyed.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.TinyRecordDate;
import android.edu.admin.business.domain.psy.ReferSchedule;
import android.edu.admin.business.params.ReferSetParam;
import android.network.http.RequestCallbacks.ResultCallback;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.psychology.ReferScheduleContract.ReferSchedulePresenter;
import com.pridano.edu.admin.psychology.ReferScheduleContract.ReferScheduleView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PsyCalendarPresenter extends ReferSchedulePresenter {

    /**
     * Instance fields, not shared. "MM" gives a zero-padded month, so a date in March becomes
     * "03", and "yyyy" gives the four-digit year.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.SIMPLIFIED_CHINESE);
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.SIMPLIFIED_CHINESE);

    PsyCalendarPresenter(Context context, ReferScheduleView view) {
        super(context, view);
    }

    @Override
    public void loadSchedule(final int type, long date, boolean week, String course) {
        ReferSetParam param = new ReferSetParam(date, week, course);
        if (isDestroyed()) {
            return;
        }
        showLoading();
        // The response may arrive after the view has gone, so each branch checks view for null
        // before calling it.
        ApiRepository.getInstance(context).submitReferSet(requestId, param, new ResultCallback<Entity>() {
            @Override
            public void onEmpty(Date startTime, Date endTime) {
                hideLoading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date startTime, Date endTime, Entity results) {
                hideLoading();
                // A null result and a result that is not OK both go to showDateError, with the
                // text taken from getMessage.
                if (results != null && results.isOK()) {
                    if (view != null) {
                        // type and week are echoed back from the call's arguments, which is why
                        // type is declared final for the callback.
                        view.showScheduleResult(type, week, results.msg);
                    }
                } else if (view != null) {
                    view.showDateError(getMessage(results));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                if (view != null) {
                    view.showDateError(errorMessageOf(throwable));
                }
            }
        });
    }

    @Override
    public void onScheduleChanged(boolean am, String course) {
        if (isDestroyed()) {
            return;
        }


        // Unlike loadSchedule, no loading indicator is shown or hidden for this request.
        ApiRepository.getInstance(context)
                .getReferSchedules(requestId, am, course, new ResultCallback<ListEntity<ReferSchedule>>() {
                    @Override
                    public void onEmpty(Date startTime, Date endTime) {
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startTime, Date endTime, ListEntity<ReferSchedule> o) {
                        if (o != null && o.isOK()) {
                            if (view != null) {
                                view.showSchedules(o.result);
                            }

                        } else if (view != null) {
                            // A failed response is reported as a tip here, not through an error
                            // method.
                            view.showScheduleTip(getMessage(o));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.showScheduleTip(errorMessageOf(throwable));
                        }
                    }
                });
    }

    @Override
    public void onDateSelected(final Calendar date, boolean week) {
        if (isDestroyed()) {
            return;
        }

        // date is final so the callback can return the same Calendar to showRecordDates, letting
        // the view match the records to the month it asked for.
        final Date time = date.getTime();


        String month = this.monthFormat.format(time);
        String year = this.yearFormat.format(time);

        ApiRepository.getInstance(context)
                .getTinyRecordDates(requestId, month, year, week, new ResultCallback<ListEntity<TinyRecordDate>>() {
                    @Override
                    public void onEmpty(Date startTime, Date endTime) {
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startTime, Date endTime, ListEntity<TinyRecordDate> o) {
                        // Hides the indicator on success, although this method never showed it.
                        hideLoading();
                        if (o != null && o.isOK()) {
                            if (view != null) {
                                view.showRecordDates(date, o.result);
                            }
                        } else if (view != null) {
                            // A non-OK response goes to showScheduleError, while a thrown error
                            // goes to showScheduleTip below.
                            view.showScheduleError(getMessage(o));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.showScheduleTip(errorMessageOf(throwable));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Passes this presenter's requestId to the repository's clear, so work tagged with it can
        // be dropped when the screen goes away.
        ApiRepository.getInstance(context).clear(requestId);
    }

}
