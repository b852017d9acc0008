/*
 * Data-free marker item for the function row, reporting type 1.
 */
package com.pridano.edu.admin.ui.pychological.main.function;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class FunctionItem implements CounselingItem {
    @Override
    public int getType() {
        return 1;
    }
}
