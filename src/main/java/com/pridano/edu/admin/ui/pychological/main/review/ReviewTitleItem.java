/*
 * Marker item for the review section title row, reporting view type 6.
 */
package com.pridano.edu.admin.ui.pychological.main.review;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class ReviewTitleItem implements CounselingItem {

    @Override
    public int getType() {
        return 6;
    }

}
