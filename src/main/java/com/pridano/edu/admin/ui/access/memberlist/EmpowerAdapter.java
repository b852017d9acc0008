/*
 * Backs a fixed three-row menu: a header border row and then two tappable group rows for the
 * person list and the role list. The rows are rebuilt by a data observer registered in the
 * constructor, so they exist only after notifyDataSetChanged is called. getItemViewType reads each
 * row's type, createHolder picks the holder for it, and bindHolder hands that holder the row and
 * the click listener. A tapped group row reports its own type to the listener, and onDestroy
 * empties the rows and unregisters the observer.
 */
package com.pridano.edu.admin.ui.access.memberlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限列表
 */
public class EmpowerAdapter extends ContextAdapter {

    /**
     * GROUP and HEADER are view types, while PERSON and ROLE are group kinds sent to the click
     * listener, so the equal values 0 and 1 never clash.
     */
    private final static int GROUP = 0;
    private final static int HEADER = 1;
    private final static int PERSON = 0;
    /** 角色 */
    private final static int ROLE = 1;

    /**
     * Empty until the observer runs, so getItemCount is 0 before the first notifyDataSetChanged.
     */
    private final List<ListItem> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /** 适配器数据映射 */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            // Clearing before adding means repeated notifications always leave exactly three rows
            // and never duplicates.
            EmpowerAdapter.this.items.clear();

            items.add(new HeaderItem());
            items.add(new GroupItem(context.getString(R.string.access_person_list), PERSON));
            items.add(new GroupItem(context.getString(R.string.access_roal_list), ROLE));
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from createHolder, which only builds
        // BaseHolder subclasses.
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    EmpowerAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        return item.getViewType();
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // Any view type other than GROUP or HEADER yields null; the items only ever report those
        // two.
        switch (viewType) {
            case GROUP:
                holder = new StandardHolder(context, parent);
                break;
            case HEADER:
                holder = new MineBorderHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // BaseHolder is used raw here, so the item is not type-checked; a header row gets the
        // empty default bind.
        holder.bind(context, items.get(position), itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    void onDestroy() {
        /** 清除数据源 */
        items.clear();
        /** 反注册 */
        unregisterAdapterDataObserver(dataObserver);
    }

    public interface ListItem {
        int getViewType();
    }

    static class HeaderItem implements ListItem {

        @Override
        public int getViewType() {
            return HEADER;
        }
    }

    static class GroupItem implements ListItem {

        private String title;
        private int type;

        GroupItem(String title, int type) {
            this.title = title;
            this.type = type;
        }

        @Override
        public int getViewType() {
            // Every group row reports GROUP whatever its kind; the kind is used only when the row
            // is clicked.
            return GROUP;
        }
    }


    public interface ItemClickListener {
        void onItemClick(int type);
    }

    abstract static class BaseHolder<II extends ListItem> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int resource) {
            super(context, parent, resource);
        }

        /**
         * The default does nothing, so holders that bind no data, such as MineBorderHolder, need
         * no override.
         */
        public void bind(Context context, II item, ItemClickListener l){}

    }

    static class StandardHolder extends BaseHolder<GroupItem> {

        @BindView(R.id.group_name)
        TextView groupName;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_empowerment);
        }

        @Override
        public void bind(Context context, GroupItem item, ItemClickListener listener) {

            groupName.setText(item.title);

            // A fresh click listener is set on each bind, so a recycled row always reports the
            // kind of the item it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(item.type);
                }
            });
        }

    }

    static class MineBorderHolder extends BaseHolder<HeaderItem> {

        public MineBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_border);
        }

    }
}
