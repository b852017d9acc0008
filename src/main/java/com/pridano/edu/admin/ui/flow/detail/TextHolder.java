/*
 * Shows one form entry as a title and a text line. bind reads the FormFlowItem held by the
 * FlowFormItem row and copies its title and text into the two views.
 */
package com.pridano.edu.admin.ui.flow.detail;

import android.content.Context;
import android.edu.admin.business.domain.FormFlowItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.ui.flow.FlowFormItem;

/**
 * 流程事件：文本内容。
 */

public class TextHolder extends FlowAdapter.FlowHolder<FlowFormItem> {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.text)
    TextView textView;

    public TextHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_flow_detail_text);
    }

    @Override
    public void bind(FlowFormItem formItem, FlowAdapter.ImageClickListener listener) {
        super.bind(formItem, listener);
        // The row wraps the domain item; both views take their text from it.
        FormFlowItem form = formItem.item;
        title.setText(form.title);
        textView.setText(form.text);
    }

}
