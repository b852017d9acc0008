/*
 * Marks the search entry row; view type 2 makes SearchAdapter create a SearchEntryHolder.
 */
package com.pridano.edu.admin.ui.pychological.search;

public class SearchEntryItem implements SearchItem {
    @Override
    public int getViewType() {
        return 2;
    }
}
