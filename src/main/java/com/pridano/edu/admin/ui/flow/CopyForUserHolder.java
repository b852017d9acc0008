/*
 * Flow row that shows a title text and a six-column grid of users from a CcOrderItem. The grid is
 * drawn by a nested CopyForUserAdapter created once for each holder. On bind the holder passes the
 * item's mines to the adapter and then calls notifyDataSetChanged, which is what makes that
 * adapter rebuild its rows.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;

public class CopyForUserHolder extends FlowAdapter.FlowHolder<CcOrderItem> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.copy_text_title)
    TextView copyTextTitle;


    private CopyForUserAdapter adapter;

    public CopyForUserHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_flow_item_copy_for);
        adapter = new CopyForUserAdapter(context);
        // Six users fit on one grid row, so a seventh user wraps to a second row.
        final int spanCount = 6;
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(CcOrderItem item, FlowAdapter.ImageClickListener imageClickListener) {
        super.bind(item, imageClickListener);
        adapter.setMines(item.mines);
        copyTextTitle.setText(item.ccorderText);
        // Must come after setMines, because the adapter rebuilds its items only when it is
        // notified.
        adapter.notifyDataSetChanged();
    }
}
