/*
 * Renders one reservation row: student name, class, creation time, type and status, plus an avatar
 * loaded with Glide. The status text is colored by ReservationCache according to the status value.
 * A tap on the row sends the reservation id to the listener given to the constructor; the listener
 * passed to bind goes only to the parent class.
 */
package com.pridano.edu.admin.ui.pychological.reservation;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.psy.ReservationList;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.ReservationCache;
import com.pridano.edu.admin.image.GlideApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 预约测评条目
 *
 */

public class ReservationReviewHolder extends ReservationReviewAdapter.ReservationViewHolder<ReservationItem> {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.clazz)
    TextView clazz;
    @BindView(R.id.time)
    TextView time;
    /**
     * Each holder has its own formatter, and it is used only on bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
    private Context context;
    /**
     * Captured at construction; the listener argument of bind is not used for the row tap.
     */
    private ReservationReviewAdapter.ItemActionListener clickListener;


    ReservationReviewHolder(Context context, ViewGroup parent, ReservationReviewAdapter.ItemActionListener itemActionListener) {
        super(context, parent, R.layout.adapter_review);
        this.context = context;
        this.clickListener = itemActionListener;
    }

    @Override
    public void bind(Fragment fm, ReservationItem list, ReservationReviewAdapter.ItemActionListener listener) {
        super.bind(fm, list, listener);
        final ReservationList reservation = list.reservation;
        Student student = reservation.student;
        // A reservation with no student shows blank name and class.
        name.setText(student != null ? student.name : "");
        clazz.setText(student != null ? student.clazzName : "");
        // createTime is read as epoch milliseconds and printed in the device's default time zone.
        time.setText(dateFormat.format(new Date(reservation.createTime)));
        type.setText(reservation.typeName);
        status.setText(reservation.statusName);
        // The color comes from the shared ReservationCache style for the status value.
        status.setTextColor(ReservationCache.getInstance(context).getStyle(reservation.status).getColor());

        // Gender 0 picks the boy icon and any other value the girl icon; a missing student uses
        // the boy icon. The same icon serves as both placeholder and error image.
        GlideApp.with(context)
                .load(student != null ? student.avatar : null)
                .placeholder(student != null ? student.gender == 0 ? R.drawable.icon_select_head_boy : R.drawable.icon_select_head_girl : R.drawable.icon_select_head_boy)
                .error(student != null ? student.gender == 0 ? R.drawable.icon_select_head_boy : R.drawable.icon_select_head_girl : R.drawable.icon_select_head_boy)
                .into(avatar);
        // The listener is set again on every bind, so a recycled row reports the id of the
        // reservation it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onArchiveClicked(reservation.id);
                }
            }
        });
    }
}
