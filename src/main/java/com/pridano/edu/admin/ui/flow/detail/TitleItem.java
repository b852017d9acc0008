/*
 * Holds one title string as a list row of view type 3, which DetailAdapter.createHolder turns into
 * a TitleHolder.
 */
package com.pridano.edu.admin.ui.flow.detail;

import com.pridano.edu.admin.ui.flow.FlowAdapter;

/**
 * 流程事件：标题条目。
 */

public class TitleItem implements FlowAdapter.FlowItem {

    String title;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 3;
    }

}
