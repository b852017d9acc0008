/*
 * Draws a group header row from a FlowStateItem. State 0 selects the apply title and info icon,
 * and any other state selects the examine title and schedule icon.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;

public class GroupHolder extends FlowAdapter.FlowHolder<FlowStateItem> {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.group_name)
    TextView groupName;

    public GroupHolder(Context context, ViewGroup parent, FlowAdapter.ImageClickListener listener) {
        super(context, parent, R.layout.adapter_flow_group_name);
    }

    @Override
    public void bind(FlowStateItem data, FlowAdapter.ImageClickListener listener) {
        // The base FlowHolder binding runs before the header views are filled.
        super.bind(data, listener);

        Context context = itemView.getContext();

        // Only state 0 is treated specially. Every non-zero state, such as 1 or 5, shows the
        // examine title.
        groupName.setText(context.getString(
                data.state == 0 ? R.string.flow_apply_title : R.string.flow_examine_title));

        icon.setImageResource(
                data.state == 0 ? R.drawable.icon_approval_info : R.drawable.icon_approval_schedule);
    }

}
