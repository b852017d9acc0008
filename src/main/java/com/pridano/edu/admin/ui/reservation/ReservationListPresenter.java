/*
 * Loads one page of reservations under this presenter's requestId. acceptReservation is called
 * with the page number before the request, and rejectReservation with the same number in each of
 * the empty, success and error callbacks. OK results go to showReservations, while other results
 * and exceptions go to showMessage. onDestroy clears the requests held under requestId.
 */
package com.pridano.edu.admin.ui.reservation;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Reservation;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.reservation.ReservationContract;

import java.util.Date;

/**
 * 场馆预约列表
 */
public class ReservationListPresenter extends ReservationContract.ReservationPresenter {

    public ReservationListPresenter(Context context, ReservationContract.ReservationView reservationView) {
        super(context, reservationView);
    }

    @Override
    public void fetchReservation(final long page, boolean focus) {
        // Once destroyed, a fetch does nothing, not even acceptReservation.
        if (!isDestroyed()) {
            acceptReservation(page);
            ApiRepository.getInstance(context).getReservations(requestId, page, focus, new RequestCallbacks.ResultCallback<PageEntity<Reservation>>() {
                @Override
                public void onEmpty(Date startDate, Date endDate) {
                    rejectReservation(page);
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startDate, Date endDate, PageEntity<Reservation> result) {
                    rejectReservation(page);
                    if (null != result && result.isOK()) {
                        if (null != view) {
                            // The page passed on comes from the response's page field, not from
                            // the requested page.
                            view.showReservations(result.page, result.result);
                        }
                    } else {
                        if (null != view) {
                            view.showMessage(getMessage(result));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    rejectReservation(page);
                    // Exceptions are reported through the same showMessage as non-OK results, with
                    // the text from errorMessageOf.
                    if (null != view) {
                        view.showMessage(errorMessageOf(throwable));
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
