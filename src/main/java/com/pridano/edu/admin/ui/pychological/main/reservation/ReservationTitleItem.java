/*
 * Data-free item of type 4, bound by ReservationTitleHolder, which opens the calendar on tap.
 */
package com.pridano.edu.admin.ui.pychological.main.reservation;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

/**
 * 我的预约标题元素
 */
public class ReservationTitleItem implements CounselingItem {
    @Override
    public int getType() {
        return 4;
    }
}
