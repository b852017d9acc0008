/*
 * Requests one reservation's details from the API repository under this presenter's requestId and
 * routes the outcome to the view. confirmInfo runs before each request, and every callback calls
 * cancelInfo first, so the two stay paired whether the result is empty, successful, rejected or
 * failed. onDestroy clears the requests held under requestId.
 */
package com.pridano.edu.admin.ui.reservation;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.ReservationInfo;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.presenter.reservation.ReservationInfoContract;

import java.util.Date;

/**
 * 场馆预约详细信息
 */
public class ReservationInfoPresenter extends ReservationInfoContract.ReservationInfoPresenter {

    public ReservationInfoPresenter(Context context, ReservationInfoContract.ReservationInfoView view) {
        super(context, view);
    }

    @Override
    public void fetchReservationInfo(String reservationID, boolean focus) {
        // Once destroyed, a fetch does nothing, not even confirmInfo.
        if (!isDestroyed()) {
            confirmInfo();
            ApiRepository.getInstance(context).getReservationInfo(requestId, focus, reservationID, new RequestCallbacks.ResultCallback<ResultEntity<ReservationInfo>>() {
                @Override
                public void onEmpty(Date startDate, Date endDate) {
                    cancelInfo();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startDate, Date endDate, ResultEntity<ReservationInfo> result) {
                    cancelInfo();
                    // A null or non-OK result goes to showInfoError, with getMessage given that
                    // same result. The view null checks drop callbacks that arrive after the view
                    // is gone.
                    if (null != result && result.isOK()) {
                        if (null != view) {
                            view.showReservationInfo(result.result);
                        }
                    } else {
                        if (null != view) {
                            view.showInfoError(getMessage(result));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    cancelInfo();
                    if (null != view) {
                        // Exceptions are reported through the same showInfoError as rejected
                        // results, with the text from errorMessageOf.
                        view.showInfoError(errorMessageOf(throwable));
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
