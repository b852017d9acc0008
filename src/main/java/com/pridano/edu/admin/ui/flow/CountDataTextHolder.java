/*
 * Flow row that shows one FlowCountDataItem as a formatted title line and a value text.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FlowCountDataItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;

public class CountDataTextHolder extends FlowAdapter.FlowHolder<CountDataTextItem> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text)
    TextView text;

    private Context context;

    public CountDataTextHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_flow_count_text_item);
        this.context = context;
    }

    /**
     * Formats the title with the flow_count_date_text_format string, using dataTitle as its
     * argument, and puts dataValue in the text view. The Context kept by the constructor is needed
     * for that string lookup.
     */
    @Override
    public void unbind(CountDataTextItem item) {
        super.unbind(item);
        FlowCountDataItem countDataItem = item.countDataItem;
        title.setText(context.getString(R.string.flow_count_date_text_format, countDataItem.dataTitle));
        text.setText(countDataItem.dataValue);
    }
}
