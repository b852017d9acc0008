/*
 * Row model with no data of its own, reported as view type 16.
 */
package com.pridano.edu.admin.ui.flow;

public class WhiteItem implements FlowAdapter.FlowItem {

    @Override
    public int getViewType() {
        return 16;
    }
}
