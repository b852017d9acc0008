/*
 * Shows the selected access groups as a RecyclerView list in which every group except the last is
 * followed by a border item. addGroup appends a group, marks it checked and unchecks the group
 * selected before it, but it changes only the groups list. The items list behind getItemCount,
 * getItemViewType and binding is rebuilt by the registered data observer when notifyDataSetChanged
 * is called. Each GroupHolder colours its name by the group's isCheck flag and reports clicks to
 * the GroupSelectListener with the group's id and name. destroy empties both lists and unregisters
 * the observer.
 */
package com.pridano.edu.admin.ui.access.character;

import android.content.Context;
import android.edu.admin.business.domain.AccessGroup;
import android.support.v4.app.Fragment;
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

public class HeaderGroupAdapter extends ContextAdapter {
    /**
     * Flattened display rows, GroupItem and GroupBorderItem entries in order; rebuilt only in
     * dataObserver.onChanged.
     */
    private final List<GroupViewItem> items = new ArrayList<>();
    private List<AccessGroup> groups = new ArrayList<>();
    /**
     * Id of the group added last; addGroup uses it to find the group to uncheck.
     */
    private String selectedGroupId;
    private GroupSelectListener listener;
    private final Fragment fragment;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (groups == null || groups.isEmpty()) {
                return;
            }
            AccessGroup group;
            int i;
            int length = groups.size();
            int lastIndex = length - 1;
            // Groups are separated by a border item, none after the last one
            for (i = 0; i < length; i++) {
                group = groups.get(i);
                if (group != null) {
                    items.add(new GroupItem(group));
                    // The test uses the raw index, so when the last entry is null the group before
                    // it still gets a border, and that border then ends the list.
                    if (i != lastIndex) {
                        items.add(new GroupBorderItem());
                    }
                }
            }
        }

        // Only onChanged rebuilds items; range notifications leave items as it was.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }
    };

    HeaderGroupAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        // The observer is registered at construction, so items is rebuilt on every
        // notifyDataSetChanged until destroy unregisters it.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Example: groups holds A, checked, and selectedGroupId is A. addGroup("B", "b") unchecks A,
     * appends B as checked and sets selectedGroupId to B. When id is null the loop never matches,
     * so the previous group stays checked. Call notifyDataSetChanged afterwards so that items is
     * rebuilt.
     */
    void addGroup(String id, String name) {
        if (!isGroupListEmpty()) {
            // Un-check the previously selected group
            AccessGroup group;
            int i, j = groups.size();
            for (i = 0; i < j; i++) {
                group = groups.get(i);
                // Stops at the first group with the previous id, so any later group with the same
                // id stays checked.
                if (group != null && group.groupID != null && id != null && TextUtils.equals(group.groupID, selectedGroupId)) {
                    group.isCheck = false;
                    break;
                }
            }
        }
        selectedGroupId = id;
        groups.add(createGroup(id, name));
    }

    private AccessGroup createGroup(String id, String name) {
        AccessGroup group = new AccessGroup();
        group.groupName = name;
        group.groupID = id;
        group.isCheck = true;
        return group;
    }

    private boolean isGroupListEmpty() {
        return groups == null || groups.isEmpty();
    }

    /**
     * Only groups is emptied; items keeps the old rows until the next notifyDataSetChanged.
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
        return items.get(position).getViewType();
    }

    /**
     * Maps view type 3 to GroupHolder and view type 1 to GroupBorderHolder, matching GroupItem and
     * GroupBorderItem.
     */
    public GroupBaseHolder createHolder(ViewGroup parent, int viewType) {
        GroupBaseHolder viewHolder = null;
        switch (viewType) {
            case 3: {
                viewHolder = new GroupHolder(context, parent);
            }
            break;
            case 1: {
                viewHolder = new GroupBorderHolder(context, parent);
            }
            break;
        }
        return viewHolder;
    }

    public void bindHolder(GroupBaseHolder holder, int position) {
        // The listener is captured when the row is bound, so setListener affects only rows bound
        // afterwards.
        holder.bind(fragment, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        if (items != null) {
            items.clear();
        }
        clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GroupBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static abstract class GroupBaseHolder<TI extends GroupViewItem> extends ItemHolder {
        GroupBaseHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        /**
         * Does nothing by default; border rows have no content to bind.
         */
        public void bind(Fragment fragment, TI item, GroupSelectListener listener) {

        }
    }

    public interface GroupSelectListener {
        void onGroupSelected(String id, String name);
    }

    static class GroupHolder extends GroupBaseHolder<GroupItem> {
        @BindView(R.id.group_name)
        TextView groupName;

        GroupHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_organization_select);
        }

        @Override
        public void bind(Fragment fragment, GroupItem item, GroupSelectListener listener) {
            super.bind(fragment, item, listener);
            AccessGroup group = item.group;
            // The text colours are read through the fragment's context, so the fragment must be
            // attached when rows are bound.
            final Context context = fragment.getContext();
            groupName.setText(group.groupName);
            // Unchecked groups use the primary colour, and the checked group uses the secondary
            // text colour.
            groupName.setTextColor(!group.isCheck ? context.getResources().getColor(R.color.palette_primary_color) : context.getResources().getColor(R.color.palette_secondary_text_color));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGroupSelected(group.groupID, group.groupName);
                    }
                }
            });
        }
    }

    public static class GroupBorderHolder extends GroupBaseHolder<GroupBorderItem> {
        public GroupBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_header_border);
        }
    }

    private static class GroupItem implements GroupViewItem {
        /**
         * This is the same AccessGroup object held in groups, so an isCheck change made by
         * addGroup shows once the row is bound again.
         */
        private final AccessGroup group;

        GroupItem(AccessGroup group) {
            super();
            this.group = group;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    private static class GroupBorderItem implements GroupViewItem {

        @Override
        public int getViewType() {
            return 1;
        }
    }

    public interface GroupViewItem {
        int getViewType();
    }
}
