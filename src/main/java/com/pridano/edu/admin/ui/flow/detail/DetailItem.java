/*
 * Wraps one FlowDetailGroup as a list row reporting view type 15, whose group field DetailHolder
 * hands to its inner adapter.
 */
package com.pridano.edu.admin.ui.flow.detail;

import android.edu.admin.business.domain.FlowDetailGroup;

import com.pridano.edu.admin.ui.flow.FlowAdapter;

/**
 * 事件详情组。
 */
public class DetailItem implements FlowAdapter.FlowItem {

    FlowDetailGroup group;

    public DetailItem(FlowDetailGroup group) {
        this.group = group;
    }

    @Override
    public int getViewType() {
        return 15;
    }
}
