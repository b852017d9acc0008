/*
 * Wraps one ReferSchedule for ReservationHolder and reports type 5. The holder reads its refer,
 * which may be null and then yields a blank row.
 */
package com.pridano.edu.admin.ui.pychological.main.reservation;

import android.edu.admin.business.domain.psy.ReferSchedule;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

/**
 * 我的预约列表元素
 */
public class ReservationItem implements CounselingItem {
    final ReferSchedule referSchedule;

    public ReservationItem(ReferSchedule referSchedule) {
        this.referSchedule = referSchedule;
    }

    @Override
    public int getType() {
        return 5;
    }
}
