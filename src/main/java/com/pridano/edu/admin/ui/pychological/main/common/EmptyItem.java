/*
 * A data-less row marking the empty state, with type code 10.
 */
package com.pridano.edu.admin.ui.pychological.main.common;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class EmptyItem implements CounselingItem {

    @Override
    public int getType() {
        return 10;
    }
}
