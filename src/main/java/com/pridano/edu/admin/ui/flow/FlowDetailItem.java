/*
 * Flow list row of view type 3 that holds a FormFlowDetail, which is assigned directly to the
 * package-visible field.
 */
package com.pridano.edu.admin.ui.flow;

import android.edu.admin.business.domain.FormFlowDetail;

public class FlowDetailItem implements FlowAdapter.FlowItem {
    FormFlowDetail detail;

    @Override
    public int getViewType() {
        return 3;
    }
}
