/*
 * Base holder for search rows: ItemHolder inflates the given layout, and bind does nothing unless
 * a subclass overrides it to fill in its row type T.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.content.Context;
import android.view.ViewGroup;

import com.pridano.edu.admin.base.adapter.ItemHolder;

public class SearchHolder<T extends SearchItem> extends ItemHolder {
    public SearchHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    public void bind(Context context, T t, final SearchListener listener) {

    }
}
