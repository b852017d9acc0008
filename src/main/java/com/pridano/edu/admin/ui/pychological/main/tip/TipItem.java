/*
 * Holds the top messages for the tip row, view type 0. TipHolder reads messages directly and needs
 * a non-null list with at least one non-null entry.
 */
package com.pridano.edu.admin.ui.pychological.main.tip;

import android.edu.admin.business.domain.psy.TopMsg;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

import java.util.List;

public class TipItem implements CounselingItem {

    final List<TopMsg> messages;

    public TipItem(List<TopMsg> messages) {
        this.messages = messages;
    }

    @Override
    public int getType() {
        return 0;
    }

}
