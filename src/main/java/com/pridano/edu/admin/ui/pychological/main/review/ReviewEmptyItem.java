/*
 * Marker list item for the empty review row, reporting view type 12.
 */
package com.pridano.edu.admin.ui.pychological.main.review;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class ReviewEmptyItem implements CounselingItem {

    @Override
    public int getType() {
        return 12;
    }
}
