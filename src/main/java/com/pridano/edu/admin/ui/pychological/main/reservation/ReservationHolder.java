/*
 * Shows one reservation's time title, student, class, type and time range, taken from the Refer
 * inside the item's schedule, and opens its review on tap. If the schedule has no Refer, all five
 * texts are set to empty strings and taps do nothing. The item and its referSchedule must be
 * non-null.
 */
package com.pridano.edu.admin.ui.pychological.main.reservation;

import android.content.Context;
import android.edu.admin.business.domain.psy.Refer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

public class ReservationHolder extends CounselingAdapter.CounselingItemHolder<ReservationItem> {
    private Context context;
    private CounselingAdapter.CounselingListener listener;
    @BindView(R.id.time_name)
    TextView timeName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.clazz)
    TextView clazz;
    @BindView(R.id.type_name)
    TextView typeName;

    public ReservationHolder(Context context, ViewGroup parent, CounselingAdapter.CounselingListener listener) {
        super(context, parent, R.layout.adapter_reservation);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bind(ReservationItem item) {
        super.bind(item);

        final Refer refer = item.referSchedule.refer;
        boolean hasRefer = refer != null;

        // Every text is set even when blank, so a recycled row never keeps the previous
        // reservation's values.
        timeName.setText(refer != null ? refer.timeTitle : "");
        name.setText(hasRefer ? refer.studentName : "");
        clazz.setText(hasRefer ? refer.className : "");
        typeName.setText(hasRefer ? refer.typeName : "");
        time.setText(hasRefer ? refer.timeRange : "");


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && refer != null) {
                    // Passes the Refer's id; the null check covers the no-Refer case above.
                    listener.openReview(refer.id);
                }
            }
        });
    }
}
