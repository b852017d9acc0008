/*
 * Holder for the review section's header row; it inflates adapter_review_title and forwards taps
 * to the counseling listener.
 */
package com.pridano.edu.admin.ui.pychological.main.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

/**
 * Title row of the review section. A tap anywhere on it opens the reservations (referral) list.
 */
public class ReviewTitleHolder extends CounselingAdapter.CounselingItemHolder<ReviewTitleItem> {

    /**
     * May be null; taps are then ignored.
     */
    private CounselingAdapter.CounselingListener listener;

    public ReviewTitleHolder(Context context, ViewGroup parent, CounselingAdapter
            .CounselingListener listener) {
        super(context, parent, R.layout.adapter_review_title);
        this.listener = listener;
    }

    @Override
    public void bind(ReviewTitleItem item) {
        super.bind(item);
        // The click listener is set again on each bind; it does nothing when no listener was given
        // to the constructor.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openReservations();
                }
            }
        });
    }

}
