/*
 * Flow list row of view type 5 carrying a single int state.
 */
package com.pridano.edu.admin.ui.flow;

public class FlowStateItem implements FlowAdapter.FlowItem {
    int state;

    public FlowStateItem(int state) {
        this.state = state;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
