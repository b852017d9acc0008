/*
 * Loads the full student list through ApiRepository and reports it to the view. Each request uses
 * the presenter's requestId, and onDestroy passes the same id to the repository's clear. Every
 * outcome hides the loading indicator shown when the request starts.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.api.ApiRepository;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.psychology.StudentListContract;

import java.util.Date;

public class StudentListLoader extends StudentListContract.StudentListPresenter {

    StudentListLoader(Context context, StudentListContract.StudentListView view) {
        super(context, view);
    }

    @Override
    public void loadStudents(boolean cached) {
        // After destruction nothing is requested and no loading is shown.
        if (!isDestroyed()) {
            showLoading();
            // The cached flag goes straight to the repository.
            ApiRepository.getInstance(context).getStudentList(requestId, cached, new RequestCallbacks.ResultCallback<ListEntity<Student>>() {

                @Override
                public void onEmpty(Date startTime, Date endTime) {
                    // An empty answer shows the empty state, not an error.
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startTime, Date endTime, ListEntity<Student> entity) {
                    hideLoading();
                    // A null or not-OK answer is shown as an error with the text from getMessage;
                    // otherwise the result list goes to showStudents.
                    if (entity == null || !entity.isOK()) {
                        if (view != null) {
                            view.showStudentError(getMessage(entity));
                        }
                    } else {
                        if (view != null) {
                            view.showStudents(entity.result);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    hideLoading();
                    if (view != null) {
                        view.showStudentError(errorMessageOf(error));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
