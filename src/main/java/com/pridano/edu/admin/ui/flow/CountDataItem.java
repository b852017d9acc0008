/*
 * Wraps one FlowCountData object as a row of the flow list, reported to the adapter as view type
 * 14.
 */
package com.pridano.edu.admin.ui.flow;

import android.edu.admin.business.domain.FlowCountData;

public class CountDataItem implements FlowAdapter.FlowItem {

    FlowCountData countData;

    public CountDataItem(FlowCountData countData) {
        this.countData = countData;
    }

    @Override
    public int getViewType() {
        return 14;
    }
}
