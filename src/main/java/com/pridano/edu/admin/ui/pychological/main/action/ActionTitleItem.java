/*
 * A data-less header row marked with type code 8.
 */
package com.pridano.edu.admin.ui.pychological.main.action;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class ActionTitleItem implements CounselingItem {

    @Override
    public int getType() {
        return 8;
    }
}
