/*
 * Flattens one FlowDetailGroup into a flat list of rows for a RecyclerView. A data observer
 * registered in the constructor rebuilds the list each time the adapter is notified of a change.
 * Each row is an optional title, then the form entries of every non-empty detail, and finally an
 * optional count row. getItemViewType reads each row's own view type, createHolder maps that
 * number to a holder, and bindHolder picks bind or bindItem for it. Callers must call setGroup
 * before notifying, and destroy detaches the observer.
 */
package com.pridano.edu.admin.ui.flow.detail;

import android.content.Context;
import android.edu.admin.business.domain.FlowCountData;
import android.edu.admin.business.domain.FlowDetailGroup;
import android.edu.admin.business.domain.FlowDetailGroupItem;
import android.edu.admin.business.domain.FormFlowItem;
import android.edu.admin.business.domain.Image;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.ui.flow.CountDataHolder;
import com.pridano.edu.admin.ui.flow.CountDataItem;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.ui.flow.FlowFormItem;
import com.pridano.edu.admin.ui.flow.FlowTitleItem;
import com.pridano.edu.admin.ui.flow.UnknownTypeHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends ContextAdapter {

    /**
     * Rows in display order, shared by the observer, getItemCount, getItemViewType and bindHolder;
     * it is only filled inside onChanged, which runs when notifyDataSetChanged is called.
     */
    private List<FlowAdapter.FlowItem> items = new ArrayList<>();

    /**
     * Must be set before the first change notification, because onChanged reads group.details and
     * group.countData without a null check on group itself.
     */
    private FlowDetailGroup group;

    /**
     * Passed to the holders that take one and to every bind call; it stays null until setListener
     * is called.
     */
    private FlowAdapter.ActorListener listener;

    // Rebuilds the flat item list from the current group whenever the data changes
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Clearing first keeps a repeated notification from appending a second copy of the
            // previous rows.
            items.clear();

            // 事件内容
            List<FlowDetailGroupItem> details = group.details;
            if (ListUtils.isNotEmpty(details)) {
                int size = details.size();
                for (int i = 0; i < size; ++i) {
                    FlowDetailGroupItem detail = details.get(i);
                    if (null != detail) {
                        List<FormFlowItem> content = detail.auditContent;
                        // A detail whose content is null or empty adds no rows at all, not even
                        // its title.
                        if (!ListUtils.isNullOrEmpty(content)) {

                            String title = detail.detailTitle;
                            // The title row goes in only when non-empty, and always before that
                            // detail's content rows.
                            if (!TextUtils.isEmpty(title)) {
                                items.add(new TitleItem(title));
                            }

                            int size2 = content.size();
                            for (int j = 0; j < size2; ++j) {
                                FormFlowItem formFlow = content.get(j);
                                if (null != formFlow) {
                                    // Type 1 becomes an image row only when it has images, type 0
                                    // becomes a form row, and any other type becomes a title-only
                                    // row; for example [type 0, type 1 with no images, type 7
                                    // titled "X"] yields a form row and a title row "X".
                                    switch (formFlow.type) {
                                        case 1:
                                            List<Image> images = formFlow.images;
                                            if (ListUtils.isNotEmpty(images)) {
                                                items.add(new FlowAdapter.ImageItem(formFlow.title, images));
                                            }
                                            break;
                                        case 0:
                                            items.add(new FlowFormItem(formFlow));
                                            break;
                                        default:
                                            items.add(new FlowTitleItem(formFlow.title));
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 底部统计
            FlowCountData countData = group.countData;
            // Appended after all detail rows, so the count row is always last when present.
            if (null != countData) {
                items.add(new CountDataItem(countData));
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder returning only FlowHolder subclasses.
        bindHolder((FlowAdapter.FlowHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    DetailAdapter(Context context) {
        super(context);

        // Registering here means every notifyDataSetChanged on this adapter rebuilds items before
        // the rows are read again.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Maps a view type number to a holder; type 3 matches TitleItem, and any number not listed
     * returns null.
     */
    public FlowAdapter.FlowHolder createHolder(ViewGroup parent, int viewType) {
        FlowAdapter.FlowHolder holder = null;
        switch (viewType) {
            case 8:
                holder = new UnknownTypeHolder(context, parent, listener);
                break;
            case 2:
                holder = new TextHolder(context, parent);
                break;
            case 4:
                holder = new ImageHolder(context, parent, listener);
                break;
            case 3:
                holder = new TitleHolder(context, parent);
                break;
            case 14:
                holder = new CountDataHolder(context, parent);
                break;
            default:
                break;
        }
        return holder;
    }

    public void bindHolder(FlowAdapter.FlowHolder holder, int position) {
        // View type 4 goes through bindItem, which ImageHolder overrides to cast the row to an
        // ImageItem; every other type goes through bind.
        switch (holder.getItemViewType()) {
            case 4:
                holder.bindItem(items.get(position), listener);
                break;
            default:
                holder.bind(items.get(position), listener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    void setGroup(FlowDetailGroup group) {
        this.group = group;
    }

    void setListener(FlowAdapter.ActorListener listener) {
        this.listener = listener;
    }

    /**
     * Unregistering stops later notifications from rebuilding rows, and clearing releases the
     * built items.
     */
    @Override
    public void destroy() {
        super.destroy();
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }
}
