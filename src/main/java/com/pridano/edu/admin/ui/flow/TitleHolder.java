/*
 * Shows the active title and active status from a FlowDetailItem's detail as the flow's header
 * row.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FormFlowDetail;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;

public class TitleHolder extends FlowAdapter.FlowHolder<FlowDetailItem> {
    @BindView(R.id.flow_name)
    TextView flowName;
    @BindView(R.id.flow_status)
    TextView flowStatus;

    public TitleHolder(Context context, ViewGroup parent, FlowAdapter.ImageClickListener listener) {
        super(context, parent, R.layout.adapter_flow_title_item);
    }

    @Override
    public void bind(FlowDetailItem data, FlowAdapter.ImageClickListener listener) {
        super.bind(data, listener);

        // data.detail is dereferenced directly, so it must be set before this holder is bound.
        FormFlowDetail item = data.detail;
        flowName.setText(item.activeTitle);
        flowStatus.setText(item.activeStatus);
    }
}
