/*
 * Shows the fixed empty-state row from adapter_psy_empty. It reads nothing from its EmptyItem, so
 * bind only defers to the base holder.
 */
package com.pridano.edu.admin.ui.pychological.main.common;

import android.content.Context;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter.CounselingItemHolder;

public class EmptyHolder extends CounselingItemHolder<EmptyItem> {

    public EmptyHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_psy_empty);
    }

    @Override
    public void bind(EmptyItem item) {
        super.bind(item);
    }
}
