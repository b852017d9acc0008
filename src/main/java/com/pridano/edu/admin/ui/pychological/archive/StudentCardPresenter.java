/*
 * Fetches one student's card and passes it to the view, tagging the request with requestId, which
 * onDestroy hands to clear. Success with an OK result shows the card. A non-OK answer or a thrown
 * error shows an error message. An empty answer switches to the empty state.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.psy.StudentCard;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.psychology.StudentCardContract;

import java.util.Date;

public class StudentCardPresenter extends StudentCardContract.StudentCardPresenter {

    StudentCardPresenter(Context context, StudentCardContract.StudentCardView view) {
        super(context, view);
    }

    @Override
    public void loadStudentCard(String studentID) {
        // Once destroyed, the call does nothing, so no request is started.
        if (!isDestroyed()) {
            showLoading();
            ApiRepository.getInstance(context).getStudentCard(requestId, studentID, new RequestCallbacks.ResultCallback<ResultEntity<StudentCard>>() {
                @Override
                public void onSuccess(Date start, Date end, ResultEntity<StudentCard> response) {
                    hideLoading();

                    // A null response counts as failure and is handed to getMessage as is.
                    if (response != null && response.isOK()) {
                        if (view != null)
                            view.showStudentCard(response.result);
                    } else {
                        if (view != null)
                            view.showCardError(getMessage(response));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoading();
                    if (view != null)
                        view.showCardError(errorMessageOf(throwable));
                }

                @Override
                public void onEmpty(Date start, Date end) {
                    hideLoading();
                    showEmptyState();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
