/*
 * Row model with view type 7 that carries a list of name strings.
 */
package com.pridano.edu.admin.ui.flow;

import java.util.List;

public class ImageListItem implements FlowAdapter.FlowItem {

    List<String> names;

    @Override
    public int getViewType() {
        return 7;
    }

}
