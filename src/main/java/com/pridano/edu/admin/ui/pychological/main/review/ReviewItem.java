/*
 * Wraps one ReservationList for a review row, view type 7; ReviewHolder reads the package-visible
 * reservation field when binding.
 */
package com.pridano.edu.admin.ui.pychological.main.review;

import android.edu.admin.business.domain.psy.ReservationList;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class ReviewItem implements CounselingItem {

    final ReservationList reservation;

    public ReviewItem(ReservationList reservation) {
        this.reservation = reservation;
    }

    @Override
    public int getType() {
        return 7;
    }

}
