package com.pridano.edu.admin.ui.pychological.main.reservation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

public class ReservationTitleHolder extends CounselingAdapter.CounselingItemHolder<ReservationTitleItem> {
    /**
     * Title of today's reservations; like the other section titles, a tap opens the section's
     * screen, here the schedule calendar.
     */
    public ReservationTitleHolder(Context context, ViewGroup parent, final CounselingAdapter.CounselingListener listener) {
        super(context, parent, R.layout.adapter_reservation_title);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openCalendar();
                }
            }
        });
    }
}
