/*
 * Row for a form entry whose type has no dedicated holder. It shows the item's title next to a
 * fixed "unknown type" string resource.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;

public class UnknownTypeHolder extends FlowAdapter.FlowHolder<FlowTitleItem> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text)
    TextView textView;

    public UnknownTypeHolder(Context context, ViewGroup parent, FlowAdapter.ImageClickListener listener) {
        super(context, parent, R.layout.adapter_flow_unknow_type_text);
    }

    @Override
    public void bind(FlowTitleItem data, FlowAdapter.ImageClickListener listener) {
        super.bind(data, listener);

        Context context = itemView.getContext();
        title.setText(data.title);
        // The text comes from the string resource, not from the item's data, so every such row
        // shows the same message.
        textView.setText(context.getString(R.string.flow_unknown_type));
    }

}
