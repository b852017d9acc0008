/*
 * Binds a FlowUserItem to a row showing the submitting user's name, avatar and status. It also
 * shows an optional line for the agent who submitted on their behalf. The avatar loads through
 * Glide with a circle crop, and the placeholder is picked by gender. The status text color comes
 * from the item's status color resource.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FlowAgentUser;
import android.edu.admin.business.domain.FlowBeginUser;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.image.GlideApp;

public class UserHolder extends FlowAdapter.FlowHolder<FlowUserItem> {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status_name)
    TextView statusName;
    @BindView(R.id.agentUser)
    TextView agentUser;

    private Context context;

    public UserHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_flow_item_user);

        this.context = context;
    }

    @Override
    public void bind(FlowUserItem data, FlowAdapter.ImageClickListener listener) {
        super.bind(data, listener);

        // beginUser is dereferenced without a check and must not be null, while agentUser may be
        // null.
        FlowBeginUser beginUser = data.beginUser;
        FlowAgentUser agentUser = data.agentUser;

        name.setText(beginUser.userName);
        // A missing agent hides the line with GONE and clears its text, so a recycled row never
        // keeps a previous agent.
        this.agentUser.setVisibility(agentUser != null ? View.VISIBLE : View.GONE);
        this.agentUser.setText(
                agentUser != null ? context.getString(R.string.flow_submission_format, agentUser.userName) : null);

        // default head image chosen by gender
        int resId = beginUser.gender == 0 ? R.drawable.icon_select_head_boy : R.drawable.icon_select_head_girl;
        GlideApp.with(context)
                .load(beginUser.avatar)
                .placeholder(resId)
                .error(resId)
                .circleCrop()
                .into(avatar);

        statusName.setText(data.statusName);
        // getStatusColor returns a resource id, and ContextCompat resolves it to an actual color
        // here.
        statusName.setTextColor(ContextCompat.getColor(context, data.getStatusColor()));
    }
}
