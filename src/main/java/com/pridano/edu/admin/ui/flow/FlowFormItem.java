/*
 * Flow list row of view type 2 wrapping a FormFlowItem in a public, reassignable field.
 */
package com.pridano.edu.admin.ui.flow;

import android.edu.admin.business.domain.FormFlowItem;

public class FlowFormItem implements FlowAdapter.FlowItem {
    public FormFlowItem item;

    public FlowFormItem(FormFlowItem item) {
        this.item = item;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
