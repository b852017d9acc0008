/*
 * Lists one level of an organization: a block of groups and then a block of members.
 * setOrganization takes the group and member lists from an Organization and writes a structureTree
 * path onto each entry. The observer registered in the constructor rebuilds items on
 * notifyDataSetChanged: a border row, then one row per non-null group, then a member title row,
 * then one row per non-null member. A block is left out entirely when its list is null or empty.
 * Taps go to OrganizationListener: a group row passes its id and name, and a member row passes the
 * member's url field.
 */
package com.pridano.edu.admin.ui.im.organization;

import android.content.Context;
import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.Member;
import android.im.repository.domain.Organization;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织机构分组适配器。
 */

public class IMOrganizationAdapter extends ContextAdapter {

    /**
     * onMemberClick is called with Member.url by IMMemberHolder, not with userID.
     */
    public interface OrganizationListener {

        void onGroupClick(String groupId, String currentGroupName);

        void onMemberClick(String userId);
    }

    public interface OrganizationItem {
        int getViewType();
    }

    /**
     * Rows derived from groups and members by dataObserver; positions from the RecyclerView index
     * this list.
     */
    private final List<OrganizationItem> items = new ArrayList<>();
    private final android.support.v4.app.Fragment fragment;
    private OrganizationListener listener;
    /**
     * These are the same list objects held by the Organization given to setOrganization, so
     * clear() and the structureTree writes change that object too.
     */
    private List<AccessGroup> groups;
    private List<Member> members;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (groups != null && !groups.isEmpty()) {
                items.add(new OrganizationBorderItem());
                for (AccessGroup accessGroup : groups) {
                    if (accessGroup == null) {
                        continue;
                    }
                    items.add(new OrganizationGroupItem(accessGroup));
                }
            }
            if (members != null && !members.isEmpty()) {
                items.add(new MemberTitleItem());
                for (Member m : members) {
                    if (m == null) {
                        continue;
                    }
                    items.add(new OrganizationMemberItem(m));
                }
            }
        }

        // Only passes the call on; it never rebuilds items.
        @Override
        public void onItemRangeChanged(int start, int count) {
            super.onItemRangeChanged(start, count);
        }
    };

    /**
     * Registering here ties every full data change notification to a rebuild of items.
     */
    IMOrganizationAdapter(Context context, android.support.v4.app.Fragment fragment) {
        super(context);
        this.fragment = fragment;
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * A null organization keeps the previous lists and re-prefixes them. No notification is sent,
     * so rows update only on the next notifyDataSetChanged.
     */
    void setOrganization(Organization o, String prefix) {
        if (o != null) {
            groups = o.group;
            members = o.member;
        }
        prefixGroupTrees(prefix);
        prefixMemberTrees(prefix);
    }

    /**
     * Each group's structureTree becomes prefix/groupID, or just groupID when prefix is null or
     * empty. Example: prefix "a/b" and id "g7" give "a/b/g7".
     */
    private void prefixGroupTrees(String prefix) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (AccessGroup g : groups) {
            String tree = g.groupID;
            if (!TextUtils.isEmpty(prefix)) {
                tree = prefix + "/" + tree;
            }
            g.structureTree = tree;
        }
    }

    /**
     * Same path rule as for groups, built from each member's userID.
     */
    private void prefixMemberTrees(String prefix) {
        if (members == null || members.isEmpty()) {
            return;
        }
        for (Member m : members) {
            String tree = m.userID;
            if (!TextUtils.isEmpty(prefix)) {
                tree = prefix + "/" + tree;
            }
            m.structureTree = tree;
        }
    }

    /**
     * Empties the shared lists in place without notifying; items keeps its rows until a change
     * notification.
     */
    public void clear() {
        if (groups != null) {
            groups.clear();
        }
        if (members != null) {
            members.clear();
        }
    }

    void setListener(OrganizationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // position indexes items, so it must be rebuilt before the view asks.
        return items.get(position).getViewType();
    }

    public OrganizationItemHolder createItemHolder(ViewGroup parent, int viewType) {
        OrganizationItemHolder holder = null;
        // Switches on the distinct VIEW_TYPE values; any other value returns a null holder.
        switch (viewType) {
            case OrganizationGroupItem.VIEW_TYPE:
                holder = new GroupHolder(context, parent);
                break;

            case OrganizationMemberItem.VIEW_TYPE:
                holder = new IMMemberHolder(context, parent);
                break;

            case MemberTitleItem.VIEW_TYPE:
                holder = new MemberTitleHolder(context, parent);
                break;

            case OrganizationBorderItem.VIEW_TYPE:
                holder = new OrganizationBorderHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * The base bind does nothing, so the border and title rows only show their layouts. selected
     * is always false from bindViewHolder.
     */
    abstract public static class OrganizationItemHolder<T extends OrganizationItem> extends ItemHolder {

        OrganizationItemHolder(Context context,
                               ViewGroup parent,
                               int layoutId) {

            super(context, parent, layoutId);
        }

        public void bind(android.support.v4.app.Fragment manager,
                         T item,
                         boolean selected,
                         OrganizationListener listener) {

        }
    }

    public static class MemberTitleHolder extends OrganizationItemHolder<MemberTitleItem> {
        MemberTitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_organization_member_title);
        }
    }

    public static class IMMemberHolder extends OrganizationItemHolder<OrganizationMemberItem> {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.phone)
        TextView phone;

        IMMemberHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_im_member_classroom);
        }

        @Override
        public void bind(android.support.v4.app.Fragment manager,
                         OrganizationMemberItem item,
                         boolean selected,
                         OrganizationListener listener) {

            super.bind(manager, item, selected, listener);
            final Member member = item.member;
            // Context comes from the row's own view here, unlike GroupHolder, which asks the
            // fragment.
            Context context = itemView.getContext();

            name.setText(member.name);
            phone.setText(member.phone);
            // The same head icon is the placeholder while loading and the fallback on failure; the
            // loaded image is cropped to a circle.
            com.pridano.edu.admin.image.GlideApp.with(context)
                    .load(member.avatar)
                    .placeholder(R.drawable.icon_head_address)
                    .error(R.drawable.icon_head_address)
                    .circleCrop()
                    .into(avatar);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener captured at bind time is used, so a later setListener
                        // reaches this row only after it is bound again.
                        listener.onMemberClick(member.url);
                    }
                }
            });
        }
    }

    static class GroupHolder extends OrganizationItemHolder<OrganizationGroupItem> {

        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.next_level)
        TextView nextLevel;
        @BindView(R.id.next_level_icon)
        ImageView nextLevelIcon;
        @BindView(R.id.next_level_group)
        View nextLevelGroup;
        @BindView(R.id.group_number)
        TextView groupNumber;
        @BindView(R.id.arrow_icon)
        ImageView arrowIcon;

        GroupHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_organization);
        }

        @Override
        public void bind(android.support.v4.app.Fragment manager,
                         OrganizationGroupItem item,
                         boolean selected,
                         OrganizationListener listener) {

            super.bind(manager, item, selected, listener);
            final AccessGroup group = item.group;
            // The string formatting and colour lookup below need the fragment to have a context at
            // bind time.
            Context context = manager.getContext();

            /** 上下级部分 */
            nextLevelGroup.setEnabled(true);
            groupName.setText(group.groupName);
            // Fills the access_group_name_format resource with the group's groupNumber.
            groupNumber.setText(context.getString(R.string.access_group_name_format, group.groupNumber));
            // The check mark is always hidden on this row.
            check.setVisibility(View.GONE);
            nextLevelIcon.setImageResource(item.getIconRes());
            nextLevel.setTextColor(item.getTextColor(context));

            /** 切入下一下图标的隐藏 */
            arrowIcon.setVisibility(View.VISIBLE);
            nextLevelGroup.setVisibility(View.GONE);

            /** 整个区域的点击触发 */
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGroupClick(group.groupID, group.groupName);
                    }
                }
            });
        }
    }

    public static class OrganizationBorderHolder extends OrganizationItemHolder<OrganizationBorderItem> {
        public OrganizationBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    private static class OrganizationMemberItem implements OrganizationItem {

        /**
         * Row view types are border 1, group 3, member title 4 and member 5; they must stay
         * distinct for createItemHolder.
         */
        static final int VIEW_TYPE = 5;
        private final Member member;

        OrganizationMemberItem(Member member) {
            this.member = member;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    private static class MemberTitleItem implements OrganizationItem {

        static final int VIEW_TYPE = 4;

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    private static class OrganizationBorderItem implements OrganizationItem {

        static final int VIEW_TYPE = 1;

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    private static class OrganizationGroupItem implements OrganizationItem {

        static final int VIEW_TYPE = 3;
        private final AccessGroup group;

        OrganizationGroupItem(AccessGroup group) {
            this.group = group;
        }

        /**
         * Every group row uses the same icon.
         */
        int getIconRes() {
            return R.drawable.icon_warrant_subordinate_n;
        }

        /**
         * Every group row uses the primary colour for its next-level label.
         */
        int getTextColor(Context context) {
            return context.getResources().getColor(R.color.palette_primary_color);
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only builds OrganizationItemHolder subclasses.
        bindViewHolder((OrganizationItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindViewHolder(OrganizationItemHolder holder, int position) {
        // Always binds with selected false and the listener current at bind time.
        holder.bind(fragment, items.get(position), false, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // Clears the rows and empties the shared group and member lists, then unregisters the
        // observer so later notifications no longer rebuild items.
        if (items != null) {
            items.clear();
        }
        /** group 数据清理 */
        clear();
        unregisterAdapterDataObserver(dataObserver);
    }

}
