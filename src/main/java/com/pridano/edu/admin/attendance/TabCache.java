/*
 * Provides the two notify tabs, type 0 followed by type 1, with titles from string resources, and
 * maps a notify type back to its tab position. Each getInstance call builds a new instance whose
 * list is filled in the constructor.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;

import com.pridano.edu.admin.R;

import java.util.ArrayList;
import java.util.List;

public class TabCache {
    private Context context;

    private final List<NotifyOption> list;

    private TabCache(Context context) {
        this.list = new ArrayList<>();
        this.context = context.getApplicationContext();

        clear();
        loadTabs();
    }

    private void loadTabs() {
        this.list.add(new NotifyOption(0, this.context.getString(R.string.tab_mine_do)));
        this.list.add(new NotifyOption(1, this.context.getString(R.string.tab_mine_start)));

    }

    /**
     * Returns the live list, so a caller that modifies it changes this instance's tabs.
     */
    public List<NotifyOption> getTabs(){
        return this.list;
    }

    // returns the position of the tab with the given notify type, or 0 if none matches
    public int getTabIndex(int type) {
        if (!isEmpty()) {
            for (int i = 0, length = getSize(); i < length; ++i) {
                if (type == this.list.get(i).getNotifyType()) {
                    return i;
                }
            }
        }
        // For example, type 1 gives 1, while an unknown type such as 5 gives 0, the same as type
        // 0, so callers cannot tell a miss from the first tab.
        return 0;
    }

    private int getSize(){
        return this.list.size();
    }

    private void clear(){
        if (!isEmpty()) this.list.clear();
    }

    private boolean isEmpty() {
        return this.list.isEmpty();
    }

    public static TabCache getInstance(Context context) {
        return new TabCache(context);
    }
}
