/*
 * Binds the header row that sits above the event rows. The row carries no data, and a click asks
 * the CounselingListener to open the full event list.
 */
package com.pridano.edu.admin.ui.pychological.main.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter.CounselingItemHolder;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter.CounselingListener;

public class ActionTitleHolder extends CounselingItemHolder<ActionTitleItem> {

    private CounselingListener listener;

    public ActionTitleHolder(Context context, ViewGroup parent, CounselingListener listener) {
        super(context, parent, R.layout.adapter_action_title);
        this.listener = listener;
    }

    @Override
    public void bind(ActionTitleItem item) {
        super.bind(item);

        // Set on each bind since holders are recycled; a null listener makes the click do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.openEvents();
            }
        });
    }
}
