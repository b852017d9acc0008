/*
 * Contract for a paged reservation list. fetchReservation loads records from a record id, with a
 * next flag, and the view receives the page metadata with Reservation records, or a message.
 * Handled orders are reported to the view by order id as accepted or rejected.
 */
package com.pridano.edu.admin.presenter.reservation;

import android.content.Context;
import android.edu.admin.business.domain.Reservation;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface ReservationContract {

    interface ReservationView extends BaseView {

        void showReservations(PageEntity.Page page, List<Reservation> records);

        void showMessage(String message);

        void showAccepted(long orderId);

        void showRejected(long orderId);
    }

    abstract class ReservationPresenter extends BasePresenter<ReservationView> {

        public ReservationPresenter(Context context, ReservationView view) {
            super(context, view);
        }

        /**
         * Only tells the view that the order was accepted; no request is made here.
         * rejectReservation does the same through showRejected, and both are dropped after
         * destroy.
         */
        protected final void acceptReservation(long orderId) {
            if (view != null) {
                view.showAccepted(orderId);
            }
        }

        protected final void rejectReservation(long orderId) {
            if (view != null) {
                view.showRejected(orderId);
            }
        }

        public abstract void fetchReservation(long id, boolean next);
    }
}
