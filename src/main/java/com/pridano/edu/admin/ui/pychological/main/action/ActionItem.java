/*
 * Wraps one EventList as a list row with type code 9; ActionHolder reads the event field directly
 * when binding.
 */
package com.pridano.edu.admin.ui.pychological.main.action;

import android.edu.admin.business.domain.psy.EventList;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

public class ActionItem implements CounselingItem {

    final EventList event;

    public ActionItem(EventList event) {
        this.event = event;
    }

    @Override
    public int getType() {
        return 9;
    }
}
