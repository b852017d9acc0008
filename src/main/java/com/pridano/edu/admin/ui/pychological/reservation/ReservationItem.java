/*
 * Wraps one ReservationList record as a ViewItem row for ReservationReviewAdapter that reports the
 * fixed view type 2.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.edu.admin.business.domain.psy.ReservationList;

public class ReservationItem implements ReservationReviewAdapter.ViewItem {
    final ReservationList reservation;

    ReservationItem(ReservationList reservation) {
        this.reservation = reservation;
    }
    @Override
    public int getViewType() {
        return 2;
    }
}
