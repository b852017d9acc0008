/*
 * Shows the entries of one FlowCountData as text rows in a RecyclerView. setCountData only stores
 * the data. A data-set-changed notification then reaches the registered observer, which rebuilds
 * the item list with one CountDataTextItem per non-null entry. View type 18 is the only one this
 * adapter creates a holder for. destroy unregisters the observer and empties the list.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FlowCountData;
import android.edu.admin.business.domain.FlowCountDataItem;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowCountAdapter extends ContextAdapter {

    private List<FlowAdapter.FlowItem> items = new ArrayList<>();
    private FlowCountData countData;

    FlowCountAdapter(Context context) {
        super(context);
        // The observer is registered here, so every notifyDataSetChanged call rebuilds items
        // before the RecyclerView asks for counts and types.
        registerAdapterDataObserver(dataObserver);
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // The list is cleared first, so a null countData or empty data leaves zero rows.
            items.clear();
            if (countData != null) {
                List<FlowCountDataItem> datas = countData.datas;
                if (ListUtils.isNotEmpty(datas)) {
                    for (FlowCountDataItem data : datas) {
                        if (data != null) {
                            items.add(new CountDataTextItem(data));
                        }
                    }
                }
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FlowAdapter.FlowHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only view type 18 yields a CountDataTextHolder, and any other type leaves the holder null.
     */
    public FlowAdapter.FlowHolder createHolder(ViewGroup parent, int viewType) {
        FlowAdapter.FlowHolder holder = null;
        switch (viewType) {
            case 18: {
                holder = new CountDataTextHolder(context, parent);
                break;
            }
        }

        return holder;
    }

    /**
     * Looks up the item at this position and passes it to the holder through the holder's unbind
     * method.
     */
    public void bindHolder(FlowAdapter.FlowHolder holder, int position) {
        FlowAdapter.FlowItem item = items.get(position);
        holder.unbind(item);
    }

    /**
     * Callers must follow this with notifyDataSetChanged. Without that, items keeps the old rows.
     */
    void setCountData(FlowCountData countData) {
        this.countData = countData;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The observer is removed, so later notifications no longer rebuild the cleared list.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

}
