/*
 * Holder for WhiteItem rows that inflates a fixed layout. It performs only the base FlowHolder
 * binding and sets no views.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;

public class WhiteItemHolder extends FlowAdapter.FlowHolder<WhiteItem> {

    public WhiteItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_flow_white_item);
    }

    @Override
    public void bind(WhiteItem data, FlowAdapter.ImageClickListener listener) {
        super.bind(data, listener);
    }
}
