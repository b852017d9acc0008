/*
 * Header item for the news section, type 3; hasMore decides whether its arrow shows and whether
 * taps open info.
 */
package com.pridano.edu.admin.ui.pychological.main.news;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class NewsTitleItem implements CounselingItem {
    boolean hasMore;

    public NewsTitleItem(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getType() {
        return 3;
    }
}
