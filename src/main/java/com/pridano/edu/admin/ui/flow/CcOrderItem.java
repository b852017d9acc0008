/*
 * Holds a list of Mine entries and a text string as one row of the flow list, drawn under view
 * type 11.
 */
package com.pridano.edu.admin.ui.flow;

import android.edu.admin.business.domain.Mine;

import java.util.List;

public class CcOrderItem implements FlowAdapter.FlowItem{
    List<Mine> mines;
    String ccorderText;

    public CcOrderItem(List<Mine> mines,String ccorderText) {
        this.mines = mines;
        this.ccorderText = ccorderText;
    }

    @Override
    public int getViewType() {
        return 11;
    }
}
