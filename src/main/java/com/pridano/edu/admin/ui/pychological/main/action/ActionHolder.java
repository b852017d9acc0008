/*
 * Renders one event row of the counseling list. bind reads the EventList inside an ActionItem and
 * fills in the cover, title, end time and a colored apply count. It also sets a status label whose
 * color and background come from the EventCache entry for that status. ActionHolder_ViewBinding
 * fills the view fields, and a click passes the event id to the CounselingListener.
 */
package com.pridano.edu.admin.ui.pychological.main.action;

import android.content.Context;
import android.edu.admin.business.domain.psy.EventList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.EventCache;
import com.pridano.edu.admin.attendance.EventItem;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter.CounselingItemHolder;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter.CounselingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActionHolder extends CounselingItemHolder<ActionItem> {

    /**
     * One formatter per holder, reused on every bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

    private Context context;
    private CounselingListener listener;
    private EventCache statusStyler;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.activity_status)
    TextView activityStatus;

    public ActionHolder(Context context, ViewGroup parent, CounselingListener listener) {
        super(context, parent, R.layout.adapter_action);
        this.context = context;
        this.listener = listener;

        // Fetched once per holder instead of on every bind.
        this.statusStyler = EventCache.getInstance(context);
    }

    @Override
    public void bind(ActionItem item) {
        super.bind(item);

        final EventList e = item.event;
        EventItem status = statusStyler.getEvent(e.activityStatus);

        GlideApp.with(context)
                .load(e.cover)
                .placeholder(R.drawable.img_place_chart)
                .error(R.drawable.img_place_chart)
                .into(image);

        String number_value = String.valueOf(e.applyNum);

        String apply_string = context.getString(R.string.psy_reservation_apply_number, number_value);
        SpannableString tvString = new SpannableString(apply_string);
        int nLen1 = number_value.length();
        // Colors from index 2 across the digits plus one more character: applyNum 15 gives nLen1 2
        // and span [2, 5). The formatted string must hold at least 3 + nLen1 characters, or
        // setSpan throws.
        tvString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.palette_primary_color)),
                2, 2 + nLen1 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        number.setText(tvString);

        // applyEndTime is read as epoch milliseconds and shown in the device's default time zone.
        Date time_value = new Date(e.applyEndTime);
        String time_string = dateFormat.format(time_value);

        time.setText(context.getString(R.string.psy_reservation_end_time, time_string));
        title.setText(e.title);
        activityStatus.setText(e.activityStatusName);
        // getEventId is used here as a color resource id, so each status entry must carry a valid
        // one.
        activityStatus.setTextColor(android.support.v4.content.ContextCompat.getColor(context, status.getEventId()));
        android.support.v4.view.ViewCompat.setBackground(activityStatus, status.getDrawable());

        // Replaced on every bind because holders are recycled; the final e ties the click to this
        // row's event.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.openEventDetail(e.id);
            }
        });
    }
}
