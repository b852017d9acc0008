/*
 * Data-free item reporting type 11, the item type that ReservationEmptyHolder binds.
 */
package com.pridano.edu.admin.ui.pychological.main.reservation;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class ReservationEmptyItem implements CounselingItem {
    @Override
    public int getType() {
        return 11;
    }
}
