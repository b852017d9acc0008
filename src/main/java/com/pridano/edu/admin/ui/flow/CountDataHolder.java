/*
 * Flow row that shows a FlowCountData's title above a one-column list of its data entries, drawn
 * by a nested FlowCountAdapter. bind sets the title. Only when the entry list is non-empty does it
 * hand the whole FlowCountData to the adapter and refresh it. The title hides when its text is
 * empty, and the list hides when there are no entries.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FlowCountData;
import android.edu.admin.business.domain.FlowCountDataItem;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.util.ListUtils;

import java.util.List;

public class CountDataHolder extends FlowAdapter.FlowHolder<CountDataItem> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private FlowCountAdapter adapter;

    public CountDataHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_flow_count_data_item);
        adapter = new FlowCountAdapter(context);
        // With one column, the grid lays out the entries as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void bind(CountDataItem item, FlowAdapter.ImageClickListener imageClickListener) {
        super.bind(item, imageClickListener);
        FlowCountData countData = item.countData;
        String titleText = countData.title;
        title.setText(titleText);

        List<FlowCountDataItem> datas = countData.datas;
        // An empty list skips the adapter update, so the adapter keeps the data it held before.
        // The list view is hidden below in that case, so that older data is not seen.
        if (ListUtils.isNotEmpty(datas)) {
            adapter.setCountData(countData);
            adapter.notifyDataSetChanged();
        }

        // TextUtils.isEmpty treats null and an empty string alike, so a missing title also hides
        // the view.
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(ListUtils.isNotEmpty(datas)? View.VISIBLE : View.GONE);
    }
}
