/*
 * Wraps one FlowCountDataItem as a text row. FlowCountAdapter builds one per data entry and
 * matches its view type 18.
 */
package com.pridano.edu.admin.ui.flow;

import android.edu.admin.business.domain.FlowCountDataItem;

public class CountDataTextItem implements  FlowAdapter.FlowItem{

    FlowCountDataItem countDataItem;

    public CountDataTextItem(FlowCountDataItem countDataItem) {
        this.countDataItem = countDataItem;
    }

    @Override
    public int getViewType() {
        return 18;
    }
}
