/*
 * Shows a removable list of chosen access groups and members in a RecyclerView. Callers hand in
 * the two lists and call notifyDataSetChanged. The adapter observes itself, so that call rebuilds
 * the flat items list as all groups, then one footer, then all members. Each row's view type picks
 * its holder. A tap on a row's delete icon goes through removeListener, which drops the row from
 * items and the entry from the caller's list, then reports the remaining lists to the
 * SelectListener.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.content.Context;
import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.Member;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationSelectAdapter extends ContextAdapter {

    /**
     * Flat row list that positions and view types are read from; only the data observer,
     * removeListener and destroy change it.
     */
    private final List<ListItem> items = new ArrayList<>();
    /**
     * Holds the list object it is given, so removals below are seen by whoever passed it in.
     */
    private List<AccessGroup> groupList = new ArrayList<>();
    private List<Member> memberList = new ArrayList<>();
    private SelectListener selectListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        bindHolder((BaseHolder) recyclerViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public OrganizationSelectAdapter(Context context) {
        super(context);
        // Registering on itself makes every notifyDataSetChanged rebuild items from groupList and
        // memberList.
        registerAdapterDataObserver(dataObserver);
    }

    public void setGroupList(List<AccessGroup> groupList) {
        this.groupList = groupList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * vt is one of the values returned by getViewType: 0 for groups, 1 for members and 2 for the
     * footer.
     */
    public BaseHolder createHolder(ViewGroup parent, int vt) {
        BaseHolder holder = null;
        switch (vt) {
            case 0:
                holder = new GroupHolder(context, parent);
                break;
            case 1:
                holder = new MemberHolder(context, parent);
                break;
            case 2:
                holder = new FooterHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int pos) {
        // The holder's generic type matches items.get(pos) because createHolder chose it from that
        // same item's view type.
        holder.bind(context, items.get(pos), removeListener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        items.clear();
        // Unregisters the observer added in the constructor.
        unregisterAdapterDataObserver(dataObserver);
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Cleared first so repeated notifications don't duplicate rows. Example: groups [A, B]
            // and members [m] give the rows A, B, footer, m.
            items.clear();
            // 在此处重新创建数据集
            if (!ListUtils.isNullOrEmpty(groupList)) {
                for (AccessGroup group : groupList) {
                    // Null entries are skipped, so row positions can differ from list indices.
                    if (group != null) {
                        items.add(new GroupItem(group));
                    }
                }
                // The footer is added only when there is at least one group, and it sits before
                // the members.
                items.add(new FooterItem());
            }
            if (!ListUtils.isNullOrEmpty(memberList)) {
                for (Member member : memberList) {
                    if (member != null) {
                        items.add(new MemberItem(member));
                    }
                }
            }
        }
    };

    private RemoveListener removeListener = new RemoveListener() {
        @Override
        public void removeMember(Member member, int position) {
            // notifyItemRemoved does not trigger onChanged, so items must be trimmed here by hand
            // to stay in step with the displayed rows.
            items.remove(position);
            // Removes the first entry equal to member, if there is one.
            if (memberList.contains(member)) {
                memberList.remove(member);
            }
            notifyItemRemoved(position);
            if (selectListener != null) {
                // Passing 0 tells the listener that one member was removed rather than a group.
                selectListener.onSelectionChanged(memberList, groupList, 0);
            }
        }

        @Override
        public void removeGroup(AccessGroup group, int position) {
            items.remove(position);
            if (groupList.contains(group)) {
                groupList.remove(group);
            }
            notifyItemRemoved(position);
            if (selectListener != null) {
                // Passes the group's groupNumber so the listener can subtract that many from its
                // count.
                selectListener.onSelectionChanged(memberList, groupList, group.groupNumber);
            }
        }
    };

    /**
     * Implemented only by removeListener; holders call it with their current adapter position.
     */
    interface RemoveListener {
        void removeMember(Member member, int position);
        void removeGroup(AccessGroup group ,int position);
    }

    /**
     * Called after each removal with the two lists as they now stand.
     */
    interface SelectListener {
        void onSelectionChanged(List<Member> memberList, List<AccessGroup> groupList, int groupNumber);
    }

    /**
     * Its values drive both getItemViewType and the holder choice in createHolder.
     */
    interface ListItem {
        int getViewType();
    }

    static class GroupItem implements ListItem {
        private AccessGroup group;

        GroupItem(AccessGroup group) {
            this.group = group;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    static class MemberItem implements ListItem {
        private Member member;

        MemberItem(Member member) {
            this.member = member;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    static class FooterItem implements ListItem {
        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Row for one group, showing its name and its groupNumber through a format string.
     */
    static class GroupHolder extends BaseHolder<GroupItem> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.number)
        TextView number;

        public GroupHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_organization_group);
        }

        @Override
        public void bind(Context context, GroupItem item, RemoveListener removeListener) {
            super.bind(context, item, removeListener);
            final AccessGroup group = item.group;

            title.setText(group.groupName);
            number.setText(context.getString(R.string.access_group_name_format, group.groupNumber));

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A holder that is already being removed has no position
                    if (removeListener != null && position != RecyclerView.NO_POSITION) {
                        removeListener.removeGroup(group, position);
                    }
                }
            });
        }
    }

    static class MemberHolder extends BaseHolder<MemberItem> {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.delete)
        ImageView delete;

        MemberHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_organization_member);
        }

        @Override
        public void bind(Context context, MemberItem item, RemoveListener removeListener) {
            super.bind(context, item, removeListener);
            final Member member = item.member;
            // Loads the avatar as a circle, with the same drawable shown while loading and when
            // loading fails.
            com.pridano.edu.admin.image.GlideApp.with(context)
                    .load(member.avatar)
                    .error(R.drawable.icon_head_address)
                    .placeholder(R.drawable.icon_head_address)
                    .circleCrop()
                    .into(avatar);

            name.setText(member.name);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A holder that is already being removed has no position
                    if (removeListener != null && position != RecyclerView.NO_POSITION) {
                        removeListener.removeMember(member, position);
                    }
                }
            });

        }

    }

    /**
     * Footer row with a fixed layout and no data, so it keeps the empty default bind.
     */
    static class FooterHolder extends BaseHolder<FooterItem> {
        FooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_border);
        }
    }

    /**
     * Base for the three holders; bind does nothing here, so each subclass fills in its own views.
     */
    static abstract class BaseHolder<II extends ListItem> extends ItemHolder {

        public BaseHolder(Context context, ViewGroup parent, int layoutRes) {
            super(context, parent, layoutRes);
        }

        public void bind(Context context, II item, RemoveListener removeListener) {
        }
    }

}
