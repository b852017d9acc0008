/*
 * A row holder that shows a whole detail group as a nested vertical list. The constructor creates
 * one DetailAdapter with the action listener and attaches it to the inner RecyclerView. bind
 * passes the row's group to that adapter and notifies it, which makes the adapter rebuild its
 * rows.
 */
package com.pridano.edu.admin.ui.flow.detail;

import android.content.Context;
import android.edu.admin.business.domain.FlowDetailGroup;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.flow.FlowAdapter;

public class DetailHolder extends FlowAdapter.FlowHolder<DetailItem> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Context context;

    private DetailAdapter adapter;

    public DetailHolder(Context context, ViewGroup parent, FlowAdapter.ActorListener listener) {
        super(context, parent, R.layout.adapter_flow_item_detail);

        this.context = context;

        // One inner adapter per holder, reused each time the holder is bound to another group.
        this.adapter = new DetailAdapter(context);
        this.adapter.setListener(listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void bind(DetailItem groupItem, FlowAdapter.ImageClickListener listener) {
        super.bind(groupItem, listener);
        FlowDetailGroup group = groupItem.group;
        // setGroup must come before the notify call, because the rebuild triggered by it reads the
        // group.
        adapter.setGroup(group);
        adapter.notifyDataSetChanged();
    }

}
