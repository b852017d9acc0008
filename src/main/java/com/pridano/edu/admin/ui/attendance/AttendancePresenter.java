/*
 * Drives the attendance record screen with two parallel request flows through ApiRepository.
 * refreshRecords fetches a TinyAttendance and refreshSummary fetches a full Attendance, both for
 * the same user, record id and date. Each flow returns at once after destroy and calls the
 * inherited loadRecords before sending. Every callback, whether empty, success or error, calls
 * loadSummary before it touches the view, so each completed request runs loadRecords and then
 * loadSummary. Every request carries the shared requestId, which onDestroy passes to the
 * repository's clear.
 */
package com.pridano.edu.admin.ui.attendance;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Attendance;
import android.edu.admin.business.domain.TinyAttendance;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.attendance2.AttendanceRecordContract;

import java.util.Calendar;
import java.util.Date;

class AttendancePresenter extends AttendanceRecordContract.Presenter {
    public AttendancePresenter(Context context, AttendanceRecordContract.View2 v) {
        super(context, v);
    }

    @Override
    public void refreshRecords(String userId, String recordId, Calendar attendedDate, boolean applySingle) {
        if (isDestroyed()) return;

        // loadRecords runs before the request is sent; each callback below calls loadSummary
        // first, so this order must be kept if steps are added.
        loadRecords(userId, recordId, attendedDate);

        ApiRepository.getInstance(context).getTinyAttendance(
                requestId, userId, recordId, attendedDate, applySingle,
                new RequestCallbacks.ResultCallback<ResultEntity<TinyAttendance>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        loadSummary(userId, recordId, attendedDate);

                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date start, Date end, ResultEntity<TinyAttendance> entity) {
                        // Same order as onEmpty: loadSummary first, then the result or a note,
                        // with userId, recordId and attendedDate passed back to the view alongside
                        // it.
                        loadSummary(userId, recordId, attendedDate);

                        // An OK entity shows its result; a null or non-OK entity shows the text
                        // from getMessage as a record note instead.
                        if (entity != null && entity.isOK()) {
                            if (view != null) {
                                view.showTinyRecord(userId, recordId, attendedDate, entity.result);
                            }
                        } else {
                            if (view != null) {
                                view.showRecordNote(userId, recordId, attendedDate, getMessage(entity));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadSummary(userId, recordId, attendedDate);

                        if (view != null) {
                            // Errors use the same note method as a failed result, with the text
                            // taken from errorMessageOf.
                            view.showRecordNote(userId, recordId, attendedDate, errorMessageOf(throwable));
                        }
                    }
                }
        );
    }

    @Override
    public void refreshSummary(String userId, String recordId, Calendar attendedDate, boolean applySingle) {
        if (isDestroyed()) return;

        // Same loadRecords-then-request order as refreshRecords, but this flow calls getAttendance
        // and reports through the detail and remark view methods.
        loadRecords(userId, recordId, attendedDate);

        ApiRepository.getInstance(context).getAttendance(
                requestId, userId, recordId, attendedDate, applySingle,
                new RequestCallbacks.ResultCallback<ResultEntity<Attendance>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        loadSummary(userId, recordId, attendedDate);

                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date start, Date end, ResultEntity<Attendance> entity) {
                        loadSummary(userId, recordId, attendedDate);

                        if (entity != null && entity.isOK()) {
                            if (view != null) {
                                // Unlike the tiny record, the detail also receives the start and
                                // end dates handed to the callback.
                                view.showRecordDetail(userId, recordId, attendedDate, start, end, entity.result);
                            }
                        } else {
                            if (view != null) {
                                view.showRecordRemark(userId, recordId, attendedDate, getMessage(entity));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadSummary(userId, recordId, attendedDate);

                        if (view != null) {
                            // Network errors share the remark method with non-OK results.
                            view.showRecordRemark(userId, recordId, attendedDate, errorMessageOf(throwable));
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
