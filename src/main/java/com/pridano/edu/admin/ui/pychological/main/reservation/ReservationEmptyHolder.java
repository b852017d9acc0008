/*
 * Row that only inflates adapter_reservation_empty; it binds no views, sets no click handler and
 * takes no listener.
 */
package com.pridano.edu.admin.ui.pychological.main.reservation;

import android.content.Context;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

public class ReservationEmptyHolder extends CounselingAdapter.CounselingItemHolder<ReservationEmptyItem> {
    public ReservationEmptyHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_reservation_empty);
    }
}
