/*
 * Shows the trail of groups the user has entered, from the first level to the current one, as a
 * row of names with a border row between neighbours. Navigation edits the groups list. addGroup
 * appends a new checked entry and unchecks the previous current one. selectGroup cuts the list
 * back to the chosen entry and calls notifyDataSetChanged. The observer registered in the
 * constructor then rebuilds items, the flat row list that getItemCount, getItemViewType and
 * bindViewHolder index into. addGroup does not notify, so rows change only when a change
 * notification fires. destroy empties both lists and unregisters the observer.
 */
package com.pridano.edu.admin.ui.im.organization;

import android.content.Context;
import android.edu.admin.business.domain.AccessGroup;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 梳理树标题管理。
 */

public class IMHeaderGroupAdapter extends ContextAdapter {

    /**
     * Receives the groupID of a tapped trail entry from GroupHolder's click handler.
     */
    public interface GroupSelectListener {
        void onGroupSelected(String groupId);
    }

    /**
     * The view type returned here picks the holder class in createItemHolder, so every item class
     * needs its own value.
     */
    public interface HeaderItem {
        int getViewType();
    }

    /**
     * Rows derived from groups by dataObserver; adapter positions index this list, not groups.
     */
    private final List<HeaderItem> items = new ArrayList<>();
    private final android.support.v4.app.Fragment fragment;
    /**
     * Ordered trail from the first level to the current group; getGroupPath and the rebuilt rows
     * follow this order.
     */
    private List<AccessGroup> groups = new ArrayList<>();
    private GroupSelectListener listener;
    /**
     * Id of the entry last added or selected; addGroup reads it to find the entry to uncheck
     * before replacing it.
     */
    private String currentGroupId;

    /** 数据发生改变，更新界面数据 */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Rebuilds rows from scratch: each non-null group becomes a group row, and a border row
        // follows every index except the last. Example: groups A, B, C give A, border, B, border,
        // C, five rows.
        @Override
        public void onChanged() {
            super.onChanged();
            /** ItemView 数据的更新 */
            items.clear();
            if (groups == null || groups.isEmpty()) {
                return;
            }
            int s = groups.size();
            int e = s - 1;
            for (int index = 0; index < s; ++index) {
                AccessGroup g = groups.get(index);
                if (g == null) {
                    continue;
                }
                items.add(new HeaderGroupItem(g));
                if (index != e) {
                    items.add(new HeaderBorderItem());
                }
            }
        }

        // Only passes the call on; range changes do not rebuild items.
        @Override
        public void onItemRangeChanged(int start, int count) {
            super.onItemRangeChanged(start, count);
        }
    };

    /**
     * Registering here means every notifyDataSetChanged on this adapter rebuilds items before they
     * are read again.
     */
    IMHeaderGroupAdapter(Context context, android.support.v4.app.Fragment fragment) {
        super(context);
        this.fragment = fragment;
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only builds HeaderItemHolder subclasses.
        bindViewHolder((HeaderItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    // 向下一级添加数据开始:
    void addGroup(String currentGroupId, String currentGroupName) {
        /** 取消之前选择的 group，并把当前的 group 设置为初选中状态 */
        if (!isGroupListEmpty()) {
            // Unchecks the entry whose id equals the field, the previous current group, and stops
            // there. The parameter is only tested for null. Any "back_up" entry met before the
            // match is unchecked as well.
            int s = groups.size();
            for (int index = 0; index < s; ++index) {
                AccessGroup g = groups.get(index);
                if (g == null) {
                    continue;
                }
                String groupID = g.groupID;
                if (groupID != null
                        && currentGroupId != null
                        && TextUtils.equals(groupID, this.currentGroupId)) {
                    g.isCheck = false;
                    break;
                }
                if ("back_up".equals(groupID)) {
                    g.isCheck = false;
                }
            }
        }
        // Example: trail [A checked], then addGroup("B", "Math") gives [A unchecked, B checked],
        // with B now current. The rows stay as they were until a notification.
        this.currentGroupId = currentGroupId;
        groups.add(createGroup(currentGroupId, currentGroupName));
    }
    // End

    // 返回上一级开始:
    void selectGroup(String currentGroupID) {
        // Declared outside the loop so the position where the search stopped is kept for the
        // truncation below.
        int index;
        /** 选中后，下一级的数据就不需要了 */
        if (currentGroupID != null) {
            int s = groups.size();
            for (index = 0; index < s; ++index) {
                AccessGroup g = groups.get(index);
                if (g == null) {
                    continue;
                }
                String groupId = g.groupID;
                if (groupId != null && TextUtils.equals(groupId, currentGroupID)) {
                    // Only the found entry is re-checked; entries unchecked earlier by addGroup
                    // stay unchecked.
                    g.isCheck = true;
                    this.currentGroupId = groupId;
                    break;
                }
            }
            /** 未找到时只保留第一项 */
            if (index >= s) {
                // An id that is not in the trail falls back to index 0, so only the first entry
                // survives.
                index = 0;
            }

            // Keeps entries 0 through index and drops everything after. Example: trail [A, B, C,
            // D] and selecting B gives index 1, so the trail becomes [A, B].
            List<AccessGroup> group = new ArrayList<>();
            s = groups.size();
            for (int i = 0; i < s; ++i) {
                if (i > index) {
                    break;
                }
                group.add(groups.get(i));
            }
            groups.clear();
            groups.addAll(group);
        }
        // Runs even for a null id, so the rows are always rebuilt from the current trail.
        notifyDataSetChanged();
    }
    // End

    String getGroupPath() {
        // Returns null for an empty trail. Otherwise it joins each groupID followed by "/",
        // skipping null, "back_up" and "init_group" entries. Example: [init_group, g1, g2] gives
        // "g1/g2/".
        if (groups.isEmpty()) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        int s = groups.size();
        for (int index = 0; index < s; ++index) {
            AccessGroup g = groups.get(index);
            if (g == null
                    || "back_up".equals(g.groupID)
                    || "init_group".equals(g.groupID)) {
                continue;
            }
            result.append(g.groupID).append("/");
        }
        return result.toString();
    }

    /**
     * A new entry starts checked because it becomes the current group.
     */
    private AccessGroup createGroup(String currentGroupId, String currentGroupName) {
        AccessGroup group = new AccessGroup();
        group.groupName = currentGroupName;
        group.groupID = currentGroupId;
        group.isCheck = true;
        return group;
    }

    private boolean isGroupListEmpty() {
        return groups == null || groups.isEmpty();
    }

    /**
     * Empties the trail without notifying, so items keep the old rows until the next change
     * notification.
     */
    public void clear() {
        if (groups != null) {
            groups.clear();
        }
    }

    void setListener(GroupSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // position indexes the derived items list.
        return items.get(position).getViewType();
    }

    public HeaderItemHolder createItemHolder(ViewGroup parent, int viewType) {
        HeaderItemHolder holder = null;
        // A view type with no case here leaves the holder null.
        switch (viewType) {
            case HeaderGroupItem.VIEW_TYPE:
                holder = new GroupHolder(context, parent);
                break;

            case HeaderBorderItem.VIEW_TYPE:
                holder = new HeaderBorderHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindViewHolder(HeaderItemHolder holder, int position) {
        // Every holder gets the same fragment and the listener set at this moment.
        holder.bind(fragment, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // Clears the rows and the trail, then unregisters, so no later notification rebuilds from
        // this adapter.
        if (items != null) {
            items.clear();
        }
        /** group 数据清理 */
        clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * The base bind does nothing, which is all a border row needs.
     */
    public static abstract class HeaderItemHolder<T extends HeaderItem> extends ItemHolder {

        HeaderItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(android.support.v4.app.Fragment manager, T item, GroupSelectListener listener) {

        }
    }

    public static class HeaderBorderHolder extends HeaderItemHolder<HeaderBorderItem> {

        public HeaderBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_header_border);
        }
    }

    static class GroupHolder extends HeaderItemHolder<HeaderGroupItem> {

        @BindView(R.id.group_name)
        TextView groupName;

        GroupHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_organization_select);
        }

        @Override
        public void bind(android.support.v4.app.Fragment manager, HeaderGroupItem item, GroupSelectListener listener) {
            super.bind(manager, item, listener);
            AccessGroup g = item.group;
            // The colour lookups below go through this context, so binding needs the fragment to
            // have one.
            Context c = manager.getContext();
            /** 文本颜色处理 */
            groupName.setText(g.groupName);
            // Unchecked entries use the primary colour and checked ones, the current group, use
            // the secondary text colour.
            groupName.setTextColor(!g.isCheck
                    ? c.getResources().getColor(R.color.palette_primary_color)
                    : c.getResources().getColor(R.color.palette_secondary_text_color));
            // The listener passed at bind time is captured here, so a later setListener reaches
            // this row only after it is bound again.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGroupSelected(g.groupID);
                    }
                }
            });
        }
    }

    private static class HeaderBorderItem implements HeaderItem {

        /**
         * Shared by every border row; it must differ from HeaderGroupItem's value for the switch
         * in createItemHolder.
         */
        static final int VIEW_TYPE = 1;

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    private static class HeaderGroupItem implements HeaderItem {

        static final int VIEW_TYPE = 3;
        private final AccessGroup group;

        HeaderGroupItem(AccessGroup group) {
            this.group = group;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }
}
