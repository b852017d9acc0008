/*
 * Flow list row of view type 17 that pairs an agent user and a begin user with a status label. The
 * int status stays private and is used only to choose the label's color.
 */
package com.pridano.edu.admin.ui.flow;

import android.edu.admin.business.domain.FlowAgentUser;
import android.edu.admin.business.domain.FlowBeginUser;

import com.pridano.edu.admin.R;

public class FlowUserItem implements FlowAdapter.FlowItem {
    FlowAgentUser agentUser;
    FlowBeginUser beginUser;
    String statusName;

    private int status;

    FlowUserItem(FlowAgentUser agentUser,
                 FlowBeginUser beginUser,
                 String statusName,
                 int status) {
        this.agentUser = agentUser;
        this.beginUser = beginUser;
        this.statusName = statusName;
        this.status = status;
    }

    /**
     * Status 1 maps to color_ffab3f, and every other value, including 0 and negatives, maps to the
     * tertiary text color. The result is a color resource id, not a resolved color.
     */
    int getStatusColor() {
        switch (status) {
            case 1:
                return R.color.color_ffab3f;
            default:
                return R.color.palette_tertiary_text_color;
        }
    }

    @Override
    public int getViewType() {
        return 17;
    }
}
