/*
 * Binds the four tappable groups of the function row and forwards each tap to the shared
 * counseling listener: the counseling group goes to openInfo, reservations to openReservations,
 * the action group to openEvents and archives to openRecent. FunctionHolder_ViewBinding fills the
 * view fields, so that binding must have run before bind is called. The item carries no data, so
 * bind only rewires the clicks.
 */
package com.pridano.edu.admin.ui.pychological.main.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

public class FunctionHolder extends CounselingAdapter.CounselingItemHolder<FunctionItem> {
    @BindView(R.id.counseling_group)
    View counselingGroup;
    @BindView(R.id.reservation_group)
    View reservationGroup;
    @BindView(R.id.action_group)
    View actionGroup;
    @BindView(R.id.archives_group)
    View archivesGroup;
    private Context context;
    /**
     * May be null; every click handler checks it first, so with a null listener the taps do
     * nothing.
     */
    private final CounselingAdapter.CounselingListener listener;


    public FunctionHolder(Context context, ViewGroup parent, CounselingAdapter.CounselingListener listener) {
        super(context, parent, R.layout.adapter_function);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bind(FunctionItem item) {
        super.bind(item);

        // Listeners are set again on each bind and replace the earlier ones on the same recycled
        // view.
        counselingGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openInfo();
                }
            }
        });
        reservationGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openReservations();
                }
            }
        });
        actionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openEvents();
                }
            }
        });
        archivesGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openRecent();
                }
            }
        });
    }

}
