/*
 * Shows who is currently auditing a step. bind joins data.names with "、" and formats the result
 * into the flow_current_auditor string, or shows flow_over when there are no names.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.util.ListUtils;

import java.util.List;

public class FlowCurrentHolder extends FlowAdapter.FlowHolder<ImageListItem> {

    @BindView(R.id.cur_user)
    TextView curUser;

    public FlowCurrentHolder(Context context, ViewGroup parent, FlowAdapter.ImageClickListener listener) {
        super(context, parent, R.layout.adapter_flow_item);
    }

    @Override
    public void bind(ImageListItem data, FlowAdapter.ImageClickListener listener) {
        super.bind(data, listener);

        List<String> names = data.names;

        Context context = itemView.getContext();

        curUser.setText(null);

        StringBuilder builder = new StringBuilder();
        if (!ListUtils.isNullOrEmpty(names)) {
            int strong = names.size();
            int weak = strong - 1;
            for (int i = 0; i < strong; i++) {
                builder.append(names.get(i));

                // The separator goes only between names: [A, B, C] becomes A、B、C, and a single
                // name gets none.
                if (i != weak) {
                    builder.append("、");
                }
            }
        }

        // An empty builder, which comes from null or empty names, selects flow_over.
        final String s = builder.length() != 0 ?
                context.getString(R.string.flow_current_auditor, builder.toString()) :
                context.getString(R.string.flow_over);
        curUser.setText(s);
    }
}
