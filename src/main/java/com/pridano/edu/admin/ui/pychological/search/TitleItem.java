/*
 * Row holding the heading text for the search list; view type 0 makes SearchAdapter use a
 * TitleHolder.
 */
package com.pridano.edu.admin.ui.pychological.search;

public class TitleItem implements SearchItem {
    private String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
