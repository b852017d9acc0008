/*
 * Binds one reservation into a review list row. The row shows the student's name and class, the
 * creation time, the type, and the status in a color taken from ReservationCache, and it loads the
 * avatar through Glide. A tap passes the reservation id to the counseling listener's openReview.
 */
package com.pridano.edu.admin.ui.pychological.main.review;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.psy.ReservationList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.ReservationCache;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReviewHolder extends CounselingAdapter.CounselingItemHolder<ReviewItem> {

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
    @BindView(R.id.avatar)
    ImageView avatar;

    private Context context;
    private CounselingAdapter.CounselingListener listener;
    /**
     * Reads createTime as epoch milliseconds and formats it to the minute; one instance per
     * holder, reused across binds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale
            .SIMPLIFIED_CHINESE);

    public ReviewHolder(Context context, ViewGroup parent, CounselingAdapter.CounselingListener
            listener) {
        super(context, parent, R.layout.adapter_review);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bind(ReviewItem item) {
        super.bind(item);
        final ReservationList reservation = item.reservation;
        Student student = reservation.student;
        // A null student leaves name and class blank. The reservation itself must be non-null,
        // since its fields are read directly.
        name.setText(student != null ? student.name : "");
        clazz.setText(student != null ? student.clazzName : "");
        time.setText(dateFormat.format(new Date(reservation.createTime)));
        type.setText(reservation.typeName);

        status.setText(reservation.statusName);
        // The text color comes from the style ReservationCache holds for this status code.
        status.setTextColor(ReservationCache.getInstance(context).getStyle(reservation.status)
                .getColor());

        // Gender 0 picks the boy icon and any other value the girl icon. With no student the load
        // source is null, and both placeholder and error use the boy icon.
        GlideApp.with(context)
                .load(student != null ? student.avatar : null)
                .placeholder(student != null ? student.gender == 0 ? R.drawable.icon_select_head_boy : R
                        .drawable.icon_select_head_girl : R.drawable.icon_select_head_boy)
                .error(student != null && student.gender != 0 ? R.drawable.icon_select_head_girl : R
                        .drawable.icon_select_head_boy)
                .into(avatar);
        // The click listener is replaced on every bind, so a recycled row opens the reservation it
        // currently shows; reservation is final so it can be captured here.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored.
                if (listener != null) {
                    listener.openReview(reservation.id);
                }
            }
        });
    }

}
