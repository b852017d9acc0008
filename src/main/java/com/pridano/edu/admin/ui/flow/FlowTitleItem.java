/*
 * Flow list row of view type 8 carrying a title string.
 */
package com.pridano.edu.admin.ui.flow;

public class FlowTitleItem implements FlowAdapter.FlowItem {
    String title;

    public FlowTitleItem(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 8;
    }
}
