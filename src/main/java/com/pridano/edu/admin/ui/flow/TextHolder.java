/*
 * Shows a title and a text value from a FlowFormItem's form entry as one row.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FormFlowItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;

public class TextHolder extends FlowAdapter.FlowHolder<FlowFormItem> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text)
    TextView textView;

    public TextHolder(Context context, ViewGroup parent, FlowAdapter.ImageClickListener listener) {
        super(context, parent, R.layout.adapter_flow_text);
    }

    @Override
    public void bind(FlowFormItem data, FlowAdapter.ImageClickListener listener) {
        super.bind(data, listener);

        // The holder reads data.item without a null check, so each FlowFormItem bound here must
        // carry a form item.
        FormFlowItem item = data.item;
        title.setText(item.title);
        textView.setText(item.text);
    }

}
