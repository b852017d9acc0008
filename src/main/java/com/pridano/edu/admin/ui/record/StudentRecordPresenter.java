/*
 * Drives a grade view through two requests: setGradeRefreshing fetches the grade list, and
 * loadGrades fetches the students of one grade on a given day. The grade-list request is bracketed
 * by showLoading and hideLoading. The student request is bracketed by notifyGradeLoaded and
 * notifyGradeRemoved, both called with the same gradeID, cardHash and day. Both methods return
 * early once isDestroyed() is true and tag their request with the inherited requestId, so
 * onDestroy clears either pending request in the repository.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.Student;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.attendance3.GradeContract;

import java.util.Calendar;
import java.util.Date;

public class StudentRecordPresenter extends GradeContract.GradePresenter {

    public StudentRecordPresenter(Context context, GradeContract.GradeView view) {
        super(context, view);
    }

    /**
     * refreshing is passed to getGrades unchanged. hideLoading runs first in all three callbacks,
     * so the loading state ends before the empty state, the list or the error is shown.
     */
    @Override
    public void setGradeRefreshing(boolean refreshing) {
        if (isDestroyed()) {
            return;
        }

        showLoading();

        // API.
        ApiRepository.getInstance(context).getGrades(requestId, refreshing, new RequestCallbacks.ResultCallback<ListEntity<Grade>>() {

            @Override
            public void onEmpty(Date createdAt, Date lastModified) {
                hideLoading();

                StudentRecordPresenter.this.showEmptyState();
            }

            @Override
            public void onSuccess(Date createdAt, Date lastModified, ListEntity<Grade> rawValue) {
                hideLoading();

                // A null body counts as a failure and falls to the else branch, which derives its
                // message through getMessage.
                if (rawValue != null && rawValue.isOK()) {
                    if (view != null) {
                        // show grade list.
                        view.showGradeList(rawValue.result);
                    }

                } else {
                    // show error message.
                    if (view != null) {
                        view.showGradeError(getMessage(rawValue));
                    }
                }
            }

            @Override
            public void onError(Throwable tr) {
                hideLoading();

                if (view != null) {
                    // show error message.
                    view.showGradeError(errorMessageOf(tr));
                }
            }
        });
    }

    /**
     * An OK body sends the students to showGradeStudents together with the response's createdAt
     * and lastModified. A non-OK or null body and a thrown error both go to showGradeDetail with a
     * message. onEmpty shows the empty state.
     */
    @Override
    public void loadGrades(final String gradeID, int cardHash, final Calendar day, boolean refreshing) {
        if (isDestroyed()) {
            return;
        }

        // API.
        notifyGradeLoaded(gradeID, cardHash, day);
        // notifyGradeRemoved and each view call receive the same gradeID, cardHash and day that
        // were sent with this request.
        ApiRepository.getInstance(context).getStudentsByDate(requestId, gradeID, cardHash, day, refreshing, new RequestCallbacks.ResultCallback<ListEntity<Student>>() {

            @Override
            public void onEmpty(Date createdAt, Date lastModified) {
                notifyGradeRemoved(gradeID, cardHash, day);

                // show empty list.
                StudentRecordPresenter.this.showEmptyState();
            }

            @Override
            public void onSuccess(Date createdAt, Date lastModified, ListEntity<Student> rawValue) {
                notifyGradeRemoved(gradeID, cardHash, day);

                if (rawValue != null && rawValue.isOK()) {
                    if (view != null) {
                        // show student list.
                        view.showGradeStudents(gradeID, cardHash, day, createdAt, lastModified, rawValue.result);
                    }

                } else {
                    if (view != null) {
                        // show error-tip.
                        view.showGradeDetail(gradeID, cardHash, day, getMessage(rawValue));
                    }
                }
            }

            @Override
            public void onError(Throwable tr) {
                notifyGradeRemoved(gradeID, cardHash, day);

                if (view != null) {
                    // show error-tip.
                    view.showGradeDetail(gradeID, cardHash, day, errorMessageOf(tr));
                }
            }
        });
    }

    /**
     * Only clears the repository's pending work for requestId; no view method is called.
     */
    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
