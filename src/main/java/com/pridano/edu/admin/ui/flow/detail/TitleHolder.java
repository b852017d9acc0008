/*
 * Shows the title string of a TitleItem row in a single text view, set on each bind.
 */
package com.pridano.edu.admin.ui.flow.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.flow.FlowAdapter;

/**
 * 流程事件：标题。
 */

public class TitleHolder extends FlowAdapter.FlowHolder<TitleItem> {

    // 标题
    @BindView(R.id.title)
    TextView title;

    public TitleHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_flow_item_detail_title);
    }

    @Override
    public void bind(TitleItem titleItem, FlowAdapter.ImageClickListener listener) {
        super.bind(titleItem, listener);
        // Only the title text changes between binds; the layout stays the same.
        title.setText(titleItem.title);
    }

}
