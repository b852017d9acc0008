package com.pridano.edu.admin.ui.pychological.main.reservation;

import android.content.Context;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

public class ReservationTitleHolder extends CounselingAdapter.CounselingItemHolder<ReservationTitleItem> {
    /**
     * Static title layout; nothing is bound beyond the base class.
     */
    public ReservationTitleHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_reservation_title);
    }
}
