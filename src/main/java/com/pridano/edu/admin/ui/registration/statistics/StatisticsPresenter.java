/*
 * Loads the student bindings for one grade and class through ApiRepository and reports the outcome
 * to the view. Each request is tagged with requestId, which onDestroy uses to clear it.
 */
package com.pridano.edu.admin.ui.registration.statistics;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.StudentBinding;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.presenter.studentbinding.StudentBindingContract;

import java.util.Date;

public class StatisticsPresenter extends StudentBindingContract.StudentBindingPresenter {

    StatisticsPresenter(Context context, StudentBindingContract.StudentBindingView view) {
        super(context, view);
    }

    @Override
    public void bindStudent(String gradeID, String clazzID, boolean refresh) {
        // Once the presenter is destroyed, calls are ignored and no request or loader starts.
        if (!isDestroyed()) {
            showLoading();

            ApiRepository.getInstance(context)
                    .getStudentBindings(requestId,
                            gradeID,
                            clazzID,
                            refresh,
                            new RequestCallbacks.ResultCallback<ListEntity<StudentBinding>>() {

                                @Override
                                public void onEmpty(Date startTime, Date requestTime) {
                                    hideLoading();
                                    showEmptyState();
                                }

                                @Override
                                public void onSuccess(Date startTime,
                                                      Date requestTime,
                                                      ListEntity<StudentBinding> listEntity) {
                                    hideLoading();
                                    // Only a non-null entity that reports OK reaches showBindings;
                                    // its result may still be null or empty, and the fragment
                                    // handles both.
                                    if (listEntity != null && listEntity.isOK()) {
                                        if (view != null) {
                                            view.showBindings(listEntity.result);
                                        }
                                    } else {
                                        if (view != null) {
                                            // listEntity may be null here and is passed as is to
                                            // getMessage.
                                            view.showBindingError(getMessage(listEntity));
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    hideLoading();
                                    if (view != null) {
                                        view.showBindingError(errorMessageOf(throwable));
                                    }
                                }
                            }
                    );
        }
    }

    @Override
    public void onDestroy() {
        // Clears requests tagged with this presenter's id, so a load still in progress for this
        // screen is cleared with it.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
