/*
 * Loads reservation pages and refer settings through ApiRepository, tagging each request with the
 * requestId inherited from the base presenter. The results go back to the view through the
 * ReservationContract callbacks. Both loads do nothing once the presenter is destroyed, and
 * onDestroy releases what the repository holds under requestId. Every callback hides loading first
 * and checks the view for null before using it.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.content.Context;
import android.logging.Logger;
import android.edu.admin.business.domain.psy.ReferConfig;
import android.edu.admin.business.domain.psy.ReservationList;
import android.edu.admin.business.api.ApiRepository;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.refer.ReservationContract;

import java.util.Date;

public class ReservationSearchPresenter extends ReservationContract.Presenter {

    public ReservationSearchPresenter(Context context, ReservationContract.View view) {
        super(context, view);
    }
    @Override
    public void loadReservations(boolean needCache, boolean showLoading, long start, String studentName, String studentID, String teacherID, String adviseDate, int referStatus, String setDateOperatorID) {
        if(!isDestroyed()){
            // The loading indicator is shown only when the caller asks for it; the search fragment
            // always does.
            showLoadingIf(showLoading);

            ApiRepository.getInstance(context).getReservationList(requestId, needCache, start, studentName, studentID, teacherID,
                    adviseDate, referStatus, setDateOperatorID, new RequestCallbacks.ResultCallback<PageEntity<ReservationList>>() {
                @Override
                public void onEmpty(Date requestDate, Date responseDate) {
                    // An empty response goes to the base class's empty state and never reaches
                    // showReservations, so the fragment's own empty-versus-end handling doesn't
                    // run for this case.
                    hideLoading();
                    showEmptyState();
                }
                @Override
                public void onSuccess(Date requestDate, Date responseDate, PageEntity<ReservationList> pageEntity) {
                    hideLoading();

                    // A null or non-OK entity is reported through showConfigError, with a message
                    // taken from the entity; only an OK entity passes its page and rows on.
                    if(pageEntity == null || !pageEntity.isOK()){ if(view != null){ view.showConfigError(getMessage(pageEntity)); } }
                    else{ if(view != null){ view.showReservations(pageEntity.page, pageEntity.result); } }
                }
                @Override
                public void onError(Throwable cause) {
                    // The failure is logged before the view is told, and its message comes from
                    // errorMessageOf.
                    Logger.error(cause);

                    hideLoading();
                    if(view != null){ view.showConfigError(errorMessageOf(cause)); }
                }
            });
        }
    }
    @Override
    public void setRefreshing(boolean needCache) {
        // Fetches the refer configuration, not the reservation list; successes go to
        // showReferConfig and failures to showListError.
        if(!isDestroyed()){
            showLoading();

            ApiRepository.getInstance(context).getReferConfig(requestId, needCache, new RequestCallbacks.ResultCallback<ResultEntity<ReferConfig>>() {
                @Override
                public void onEmpty(Date requestDate, Date responseDate) {
                    hideLoading();
                    showEmptyState();
                }
                @Override
                public void onSuccess(Date requestDate, Date responseDate, ResultEntity<ReferConfig> resultEntity) {
                    hideLoading();

                    if(resultEntity == null || resultEntity.isOK() == false){ if(view != null){ view.showListError(getMessage(resultEntity)); } }
                    else{ if(view != null){ view.showReferConfig(resultEntity.result); } }
                }
                @Override
                public void onError(Throwable cause) {
                    Logger.error(cause);

                    hideLoading();
                    if(view != null){ view.showListError(errorMessageOf(cause)); }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases whatever the repository holds under this presenter's requestId, so it should
        // run when the presenter is no longer needed.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
