/*
 * Holds the count shown beside a roster tab's title.
 */
package com.pridano.edu.admin.ui.roster;

import android.ui.tab.TabAdapter;

class RosterTab implements TabAdapter.TabExtra {
    public final long num;

    public RosterTab(long num) {
        this.num = num;
    }
}
