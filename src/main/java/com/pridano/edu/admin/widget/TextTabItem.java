/*
 * Holds the label text displayed on one tab of the date-time picker.
 */
package com.pridano.edu.admin.widget;

import android.ui.tab.TabAdapter;

/**
 * 选项卡项
 */
class TextTabItem implements TabAdapter.TabExtra {
    /**
     * Read by the tab renderer on each bind; the picker swaps in a new instance to change a label.
     */
    public String text;

    public TextTabItem(String text) {
        this.text = text;
    }
}
