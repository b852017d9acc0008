/*
 * Shows one level of an organization as a RecyclerView list of groups and members, and tracks
 * which of them are selected. setOrganization stores the level's groups and members and gives each
 * one a slash-joined structure path. The selected groups and members live in separate lists, set
 * by setSelectedLists and changed by toggleSelectAll. Each notifyDataSetChanged makes the
 * registered dataObserver rebuild the flat items list, taking every row's check state from the
 * selected lists, and each item's view type then picks its holder class. Holders render their item
 * and forward clicks to the SelectionListener; no holder changes the selection itself.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.content.Context;
import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.EmpowermentOrganization;
import android.edu.admin.business.domain.Member;
import android.support.v4.app.Fragment;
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
import com.pridano.edu.admin.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends ContextAdapter {
    /**
     * Receives the clicks that the holders forward; a listener may be absent, and every holder
     * checks for null before calling it.
     */
    public interface SelectionListener {
        /**
         * Called from a group row's next-level area with that group's ID and name.
         */
        void onNextLevelClick(String groupID, String groupName);

        void onMemberClick(Member member);

        void onGroupClick(AccessGroup group);

        /**
         * Gets the adapter position read at click time, which RecyclerView reports as NO_POSITION
         * while the row is being removed.
         */
        void onAllClick(int position);

        void onUrlClick(String url);
    }

    /**
     * Flat display list the RecyclerView reads; only the dataObserver's onChanged refills it, so
     * the item count and the view types change only after notifyDataSetChanged.
     */
    private final List<ListItem> items = new ArrayList<>();
    /**
     * Fragment handed to every holder's bind, which uses it for a Context, for string lookup and
     * as the owner of Glide requests.
     */
    private final Fragment fragmentManager;
    private SelectionListener listener;
    /**
     * Groups and members of the current level; setOrganization points these at the result's own
     * lists rather than at copies.
     */
    private List<AccessGroup> allGroups = new ArrayList<>();
    private List<Member> allMembers = new ArrayList<>();
    /**
     * Current selection, which onChanged uses to decide each row's check state; the getters hand
     * out these same list objects.
     */
    private List<AccessGroup> groupList = new ArrayList<>();
    private List<Member> memberList = new ArrayList<>();
    /**
     * Compared only with 101 and 103: 103 makes isClassroomMode true, and either 101 or 103 picks
     * MemberItem rows over IMMemberItem rows.
     */
    private int mode;
    /**
     * Flipped by toggleSelectAll and set by setSelectAll; read only when the All row is built.
     */
    private boolean selectAll;


    /**
     * Rebuilds items whenever notifyDataSetChanged runs; range notifications do not rebuild, so
     * any change to the source or selected lists has to end with notifyDataSetChanged.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // In classroom mode the list opens with a border and the All row, which copies the
            // current selectAll value as its check state.
            if (isClassroomMode()) {
                items.add(new BorderItem());
                items.add(new AllItem(selectAll));
            }
            // A border comes before the group rows, and each group's isCheck is overwritten from
            // groupList membership by ID, so the selected lists decide what is shown rather than
            // earlier flags.
            if (allGroups != null && !allGroups.isEmpty()) {
                items.add(new BorderItem());
                for (AccessGroup group : allGroups) {
                    if (group != null) {
                        group.isCheck = isGroupChecked(group.groupID);
                        items.add(new GroupItem(group));
                    }
                }
            }

            // Example: mode 103 with two groups and one member gives Border, All, Border, Group,
            // Group, MemberTitle, Member, seven items; with no groups the second Border is left
            // out as well.
            if (allMembers != null && !allMembers.isEmpty()) {
                items.add(new MemberTitleItem());
                for (Member member : allMembers) {
                    if (member != null) {
                        member.isCheck = isMemberChecked(member.userID);

                        // Mode 101 or classroom mode shows checkable MemberItem rows; any other
                        // mode shows IMMemberItem rows with phone and avatar.
                        if (mode == 101 || isClassroomMode()) {
                            items.add(new MemberItem(member));
                        } else {
                            items.add(new IMMemberItem(member));
                        }
                    }
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder, which only builds
        // BaseHolder subclasses.
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The observer is registered here, so items is rebuilt on every notifyDataSetChanged until
     * destroy unregisters it.
     */
    OrganizationAdapter(Context context, Fragment fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.registerAdapterDataObserver(dataObserver);
    }


    /**
     * Returns the live selected list, not a copy, so callers see later toggles, and their own
     * edits affect the next rebuild.
     */
    public List<Member> getMemberList() {
        return memberList;
    }

    public List<AccessGroup> getGroupList() {
        return groupList;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Linear search of groupList by groupID that skips null entries; it returns false for a null
     * ID or for a null or empty selection. Example: ID g2 against a groupList holding g1 and g2
     * matches on the second entry and returns true.
     */
    private boolean isGroupChecked(String groupID) {
        if (!(groupID == null || groupList == null || groupList.isEmpty())) {
            for (AccessGroup group : groupList) {
                if (group == null) continue;
                if (groupID.equals(group.groupID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as isGroupChecked, matching userID against memberList.
     */
    private boolean isMemberChecked(String userID) {
        if (!(userID == null || memberList == null || memberList.isEmpty())) {
            for (Member member : memberList) {
                if (member == null) continue;
                if (userID.equals(member.userID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param structureTree 到当前节点的结构树
     */
    void setOrganization(EmpowermentOrganization organizationResult, String structureTree) {
        // A null result keeps the previous groups and members, and their paths are still rebuilt
        // with the new structureTree; nothing is notified, so items stays stale until
        // notifyDataSetChanged.
        if (organizationResult != null) {
            allGroups = organizationResult.group;
            allMembers = organizationResult.member;
        }
        buildGroupTree(structureTree);
        buildMemberTree(structureTree);
    }

    /**
     * Sets each group's path to structureTree, a slash and the groupID, or to the groupID alone
     * when structureTree is null or empty. Example: a/b and ID c give a/b/c.
     */
    private void buildGroupTree(String structureTree) {
        if (allGroups != null && !allGroups.isEmpty()) {
            for (AccessGroup group : allGroups) {
                String groupTree = group.groupID;
                if (!TextUtils.isEmpty(structureTree)) {
                    groupTree = structureTree + "/" + groupTree;
                }
                group.structureTree = groupTree;
            }
        }
    }

    /**
     * Same path rule for members, joining structureTree and userID.
     */
    private void buildMemberTree(String structureTree) {
        if (allMembers != null && !allMembers.isEmpty()) {
            for (Member member : allMembers) {
                String memberTree = member.userID;
                if (!TextUtils.isEmpty(structureTree)) {
                    memberTree = structureTree + "/" + memberTree;
                }
                member.structureTree = memberTree;
            }
        }
    }

    /**
     * Flips isCheck on the first group with a matching ID and calls notifyDataSetChanged; an empty
     * ID or no groups returns without notifying.
     */
    void toggleGroup(String groupID) {
        if (TextUtils.isEmpty(groupID) || isGroupSourceEmpty()) {
            return;
        }
        int size = allGroups.size();
        for (int i = 0; i < size; i++) {
            AccessGroup group = allGroups.get(i);
            if (group != null && groupID.equals(group.groupID)) {
                group.isCheck = !group.isCheck;
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Stores the given lists by reference and does not notify; toggleSelectAll later calls clear
     * and add on them, so they must be non-null and mutable.
     */
    void setSelectedLists(List<AccessGroup> groups, List<Member> members) {
        this.groupList = groups;
        this.memberList = members;
    }

    /**
     * Only sets the flag; the All row shows it after the next notifyDataSetChanged.
     */
    void setSelectAll(boolean isAll) {
        this.selectAll = isAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * Member counterpart of toggleGroup, matching on userID.
     */
    void toggleMember(String userID) {
        if (TextUtils.isEmpty(userID) || isMemberSourceEmpty()) {
            return;
        }
        int size = allMembers.size();
        for (int i = 0; i < size; i++) {
            Member member = allMembers.get(i);
            if (member != null && userID.equals(member.userID)) {
                member.isCheck = !member.isCheck;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties both selected lists, flips selectAll, then gives every non-null member and group the
     * new value and, when selecting, adds each one to memberList or groupList. Example: with three
     * members and two groups, turning it on leaves three entries in memberList and two in
     * groupList, and turning it off leaves both empty.
     */
    void toggleSelectAll() {
        clearSelectedLists();
        selectAll = !selectAll;
        if (!isMemberSourceEmpty()) {
            for (Member member : allMembers) {
                if (member != null) {
                    member.isCheck = selectAll;
                    if (selectAll) {
                        memberList.add(member);
                    }
                }
            }
        }
        if (!isGroupSourceEmpty()) {
            for (AccessGroup group : allGroups) {
                if (group != null) {
                    group.isCheck = selectAll;
                    if (selectAll) {
                        groupList.add(group);
                    }
                }
            }
        }
        if (!selectAll) {
            clearSelectedLists();
        }
        // The notify runs onChanged, which rebuilds the rows with check states taken from the
        // refilled lists.
        notifyDataSetChanged();
    }

    private void clearSelectedLists() {
        groupList.clear();
        memberList.clear();
    }

    private boolean isGroupSourceEmpty() {
        return allGroups == null || allGroups.isEmpty();
    }

    private boolean isMemberSourceEmpty() {
        return allMembers == null || allMembers.isEmpty();
    }

    /**
     * Empties the source lists in place, which also empties the lists held by the last
     * EmpowermentOrganization passed in; items is untouched until the next rebuild.
     */
    public void clear() {
        if (allGroups != null) {
            allGroups.clear();
        }
        if (allMembers != null) {
            allMembers.clear();
        }
    }

    void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the type from the rebuilt items list, so the position must be below getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        return item.getViewType();
    }

    /**
     * Maps each ListItem VIEW_TYPE constant from 1 to 7 to its holder; any other type returns
     * null.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case BorderItem.VIEW_TYPE:
                holder = new BorderHolder(context, parent);
                break;
            case MemberItem.VIEW_TYPE:
                holder = new MemberHolder(context, parent);
                break;
            case GroupItem.VIEW_TYPE:
                holder = new GroupHolder(context, parent);
                break;
            case MemberTitleItem.VIEW_TYPE:
                holder = new MemberTitleHolder(context, parent);
                break;
            case IMMemberItem.VIEW_TYPE:
                holder = new IMMemberHolder(context, parent);
                break;
            case AllItem.VIEW_TYPE:
                holder = new AllHolder(context, parent);
                break;
            case CheckMemberItem.VIEW_TYPE:
                holder = new CheckMemberHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * Passes isClassroomMode() as bind's selectAll argument, so inside the holders that flag means
     * mode 103, not the selectAll field.
     */
    public void bindHolder(BaseHolder holder, int position) {
        ListItem item = items.get(position);
        holder.bind(fragmentManager, item, isClassroomMode(), listener);
    }

    private boolean isClassroomMode() {
        return mode == 103;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 基础类
     */
    public static abstract class BaseHolder<TI extends ListItem> extends ItemHolder {
        BaseHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
        }

        /**
         * Does nothing by default, so BorderHolder and MemberTitleHolder, which do not override
         * it, show their layout unchanged.
         */
        public void bind(Fragment fragmentManager, TI item, boolean selectAll, SelectionListener listener) {
        }
    }

    @Override
    public void destroy() {
        if (items != null) {
            items.clear();
        }
        clear();
        this.unregisterAdapterDataObserver(dataObserver);
    }


    /**********************************************interface ListItem and implements*********************************************/

    public interface ListItem {
        /**
         * Each implementation returns its own constant, which getItemViewType and createHolder use
         * to pick the holder.
         */
        int getViewType();
    }


    /**
     * Section separator with no data; onChanged adds one before the All row and one before the
     * groups.
     */
    private static class BorderItem implements ListItem {

        final static int VIEW_TYPE = 1;

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }


    /**
     * Member row for mode 101 or classroom mode, drawn by MemberHolder with a check state.
     */
    private static class MemberItem implements ListItem {
        final static int VIEW_TYPE = 2;
        private final Member member;

        MemberItem(Member member) {
            this.member = member;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }


    /**
     * Member row for the other modes, drawn by IMMemberHolder with name, phone and avatar.
     */
    private static class IMMemberItem implements ListItem {
        final static int VIEW_TYPE = 5;
        private final Member member;

        IMMemberItem(Member member) {
            this.member = member;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    /**
     * Group row whose check icon, next-level icon and next-level colour all follow group.isCheck
     * as set by onChanged.
     */
    private static class GroupItem implements ListItem {
        final static int VIEW_TYPE = 3;
        private final AccessGroup group;

        GroupItem(AccessGroup group) {
            this.group = group;
        }

        boolean isChecked() {
            return group.isCheck;
        }

        int getCheckIcon() {
            return isChecked() ? R.drawable.icon_warrant_radio_s : R.drawable.icon_warrant_radio_n;
        }

        int getNextLevelIcon() {
            return isChecked() ? R.drawable.icon_warrant_subordinate_d : R.drawable.icon_warrant_subordinate_n;
        }

        /**
         * Returns a resolved colour value rather than a resource ID, so the caller can pass it
         * straight to setTextColor.
         */
        int getNextLevelColor(Context context) {
            int color = isChecked() ? R.color.access_next_level_dis : R.color.palette_primary_color;
            return context.getResources().getColor(color);
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    /**
     * Header placed before the member rows whenever there are members.
     */
    private static class MemberTitleItem implements ListItem {
        final static int VIEW_TYPE = 4;

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    /**
     * Holds a snapshot of selectAll taken when onChanged builds it; later changes to the flag show
     * only after another notify.
     */
    private static class AllItem implements ListItem {
        final static int VIEW_TYPE = 6;
        private boolean isChecked;

        public AllItem(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    private static class CheckMemberItem implements ListItem {
        final static int VIEW_TYPE = 7;
        private Member member;

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }

    }



    /**********************************************holder*********************************************/

    static class GroupHolder extends BaseHolder<GroupItem> {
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

        GroupHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_organization);
        }

        @Override
        public void bind(Fragment fragmentManager, GroupItem item, boolean selectAll, final SelectionListener listener) {
            super.bind(fragmentManager, item, selectAll, listener);
            final AccessGroup group = item.group;
            Context context = fragmentManager.getContext();
            // The next-level area is enabled when the group is unchecked or in classroom mode; a
            // disabled Android view does not deliver its click listener.
            nextLevelGroup.setEnabled(!item.isChecked() || selectAll);
            groupName.setText(group.groupName);
            groupNumber.setText(context.getString(R.string.access_group_name_format, group.groupNumber));
            check.setImageResource(item.getCheckIcon());
            // The check icon shows only in classroom mode, matching the click rule below that
            // forwards group clicks only then.
            check.setVisibility(selectAll ? View.VISIBLE : View.GONE);
            nextLevelIcon.setImageResource(item.getNextLevelIcon());
            nextLevel.setTextColor(item.getNextLevelColor(context));

            // Listeners are set again on every bind because holders are recycled, so each closure
            // captures the group of the row being shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && selectAll) {
                        listener.onGroupClick(group);
                    }
                }
            });

            // Forwarded whenever a listener exists; the enabled state set above is what stops
            // clicks on checked groups outside classroom mode.
            nextLevelGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNextLevelClick(group.groupID, group.groupName);
                    }
                }
            });

        }
    }


    /**
     * Checkable member row: the check image's selected state mirrors member.isCheck, and a click
     * hands the member to onMemberClick.
     */
    static class MemberHolder extends BaseHolder<MemberItem> {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.check)
        ImageView check;

        MemberHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_bind_classroom);
        }

        @Override
        public void bind(Fragment fragmentManager, MemberItem item, boolean selectAll, final SelectionListener listener) {
            super.bind(fragmentManager, item, selectAll, listener);
            final Member member = item.member;
            name.setText(member.name);
            check.setSelected(member.isCheck);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMemberClick(member);
                    }
                }
            });

        }
    }

    /**
     * Contact-style member row with no check mark; a click reports the member's url through
     * onUrlClick.
     */
    public static class IMMemberHolder extends BaseHolder<IMMemberItem> {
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
        public void bind(Fragment fragmentManager, IMMemberItem item, boolean selectAll, SelectionListener listener) {
            super.bind(fragmentManager, item, selectAll, listener);
            final Member member = item.member;
            Context context = itemView.getContext();
            name.setText(member.name);
            phone.setText(member.phone);
            // Glide loads the avatar cropped to a circle and shows the default head image while
            // loading and on failure; the request is tied to the item view's Context.
            GlideApp.with(context).load(member.avatar)
                    .placeholder(R.drawable.icon_head_address)
                    .error(R.drawable.icon_head_address)
                    .circleCrop()
                    .into(avatar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUrlClick(member.url);
                    }
                }
            });
        }
    }

    public static class BorderHolder extends BaseHolder<BorderItem> {

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }

    }

    /**
     * The All row in classroom mode; its check follows the AllItem snapshot, and a click reports
     * the row's position.
     */
    public static class AllHolder extends BaseHolder<AllItem> {
        @BindView(R.id.check)
        ImageView check;

        @BindView(R.id.name)
        TextView name;

        AllHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_bind_classroom);
        }

        @Override
        public void bind(Fragment fragmentManager, AllItem item, boolean selectAll, final SelectionListener listener) {
            super.bind(fragmentManager, item, selectAll, listener);
            name.setText(fragmentManager.getString(R.string.psy_event_detail_all));
            check.setSelected(item.isChecked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so the position reflects any
                        // updates made since bind.
                        listener.onAllClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public static class MemberTitleHolder extends BaseHolder<MemberTitleItem> {

        MemberTitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_organization_member_title);
        }
    }


    /**
     * Member row with avatar, name and check; Glide is tied to the Fragment here, so its requests
     * follow that Fragment's lifecycle.
     */
    public static class CheckMemberHolder extends BaseHolder<CheckMemberItem> {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.name)
        TextView name;

        CheckMemberHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_check_member);
        }

        @Override
        public void bind(Fragment fragmentManager, CheckMemberItem item, boolean selectAll, final SelectionListener listener) {
            super.bind(fragmentManager, item, selectAll, listener);
            final Member member = item.member;
            GlideApp.with(fragmentManager).load(member.avatar)
                    .circleCrop()
                    .placeholder(R.drawable.icon_head_address)
                    .error(R.drawable.icon_head_address)
                    .into(avatar);
            name.setText(member.name);
            check.setSelected(member.isCheck);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMemberClick(member);
                    }
                }
            });
        }
    }

}
