/*
 * Contract for one reservation's details. fetchReservationInfo takes an order id and a confirm
 * flag, and the view shows the ReservationInfo or an error text.
 */
package com.pridano.edu.admin.presenter.reservation;

import android.content.Context;
import android.edu.admin.business.domain.ReservationInfo;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

public interface ReservationInfoContract {

    interface ReservationInfoView extends BaseView {

        void showReservationInfo(ReservationInfo info);

        void showInfoError(String message);

        void showConfirmed();

        void showCancelled();
    }

    abstract class ReservationInfoPresenter extends BasePresenter<ReservationInfoView> {

        public ReservationInfoPresenter(Context context, ReservationInfoView view) {
            super(context, view);
        }

        /**
         * confirmInfo and cancelInfo only switch the view to its confirmed or cancelled state.
         * They send no request and do nothing once destroy has cleared the view.
         */
        protected final void confirmInfo() {
            if (view != null) {
                view.showConfirmed();
            }
        }

        protected final void cancelInfo() {
            if (view != null) {
                view.showCancelled();
            }
        }

        public abstract void fetchReservationInfo(String orderId, boolean confirm);
    }
}
