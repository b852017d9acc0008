/*
 * Holds the fixed count that a tab shows next to its page title.
 */
package com.pridano.edu.admin.ui.attendance;

import android.ui.tab.TabAdapter;

class AttendanceTabItem implements TabAdapter.TabExtra {
    public final long num;

    public AttendanceTabItem(long num) {
        this.num = num;
    }
}
