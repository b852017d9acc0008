/*
 * Shows one level of an organization tree as a selectable list: a select-all row, the level's
 * groups and its teachers, each marked from selection lists held by reference. Callers load data
 * with updateOrganization and setSelectedLists and change state with the toggle methods;
 * notifyDataSetChanged makes the self-registered observer rebuild the flat items list that
 * getItemCount, getItemViewType and bindHolder read. Each item's view-type code picks its holder
 * in createHolder, and holders only forward taps to the listener. Structure trees (parent path,
 * slash, id) let selecting a parent drop selections below it.
 */
package com.pridano.edu.admin.ui.organization;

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
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrgFrameworkAdapter extends ContextAdapter {

    private final Fragment fragment;
    private ItemActionListener listener;
    /**
     * Built only in dataObserver.onChanged, so it stays stale until notifyDataSetChanged runs.
     */
    private final List<AdapterItem> items = new ArrayList<>();

    /**
     * toggleSelectAll assumes this is set, so updateOrganization with a non-null organization has
     * to come first.
     */
    private EmpowermentOrganization organization;

    // 原始数据源
    private List<AccessGroup> groups = new ArrayList<>();
    /**
     * After updateOrganization both refer to the organization's own lists, so clear() empties the
     * organization's data as well.
     */
    private List<Member> members = new ArrayList<>();

    /**
     * Selected groups and teachers; setSelectedLists keeps the caller's lists themselves, so
     * additions and removals made here are visible to the caller.
     */
    private List<AccessGroup> groupList = new ArrayList<>();
    private List<Member> memberList = new ArrayList<>();

    /**
     * Registered on this adapter in the constructor, so every notifyDataSetChanged call rebuilds
     * items here.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            // Rows come in a fixed order: spacer, select-all row, then a spacer and the groups,
            // then a member title and the teachers, each block only when its list is non-empty.
            // Example: 2 groups and 3 teachers give 1+1+1+2+1+3 = 9 rows; null entries add no row.
            items.clear();

            items.add(new SpacerItem());
            items.add(new AllItem(isCheckedAll(), organization, groups, members));

            if (groups != null && !groups.isEmpty()) {
                items.add(new SpacerItem());
                for (AccessGroup group: groups) {
                    if (group != null) {
                        // The flag is recomputed from groupList by groupID, so after each rebuild
                        // the selection list, not the previous flag, decides the group's check
                        // mark.
                        group.isCheck = isGroupSelected(group.groupID);
                        items.add(new GroupItem(group));
                    }
                }
            }

            if (members != null && !members.isEmpty()) {
                items.add(new MemberTitleItem());
                for (Member member : members) {
                    if (member != null) {
                        // A teacher shows checked when picked by ID or when the whole level is
                        // selected.
                        member.isCheck = isMemberSelected(member.teacherID) || isCheckedAll();
                        items.add(new MemberItem(member));
                    }
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Adds nothing to the default, so range notifications leave items as they are; only a
            // full change rebuilds.
            super.onItemRangeChanged(positionStart, itemCount);
        }
    };

    /**
     * The codes 1 to 7 returned by the item classes must match the cases in createHolder.
     */
    private static class SpacerItem implements AdapterItem {

        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static class MemberTitleItem implements AdapterItem {

        @Override
        public int getViewType() {
            return 4;
        }
    }

    private static class IMMemberItem implements AdapterItem {
        private Member member;

        @Override
        public int getViewType() {
            return 5;
        }
    }

    private static class CheckMemberItem implements AdapterItem {
        private Member member;

        @Override
        public int getViewType() {
            return 7;
        }
    }

    /**
     * Captured at rebuild time: isChecked is the level-wide flag at that moment, and the lists are
     * the same references as the adapter's groups and members.
     */
    private static class AllItem implements AdapterItem {
        private boolean isChecked;
        private EmpowermentOrganization organization;
        private List<AccessGroup> groups;
        private List<Member> members;

        AllItem(boolean isChecked, EmpowermentOrganization organization, List<AccessGroup> groups, List<Member> members) {
            this.isChecked = isChecked;
            this.organization = organization;
            this.groups = groups;
            this.members = members;
        }

        @Override
        public int getViewType() {
            return 6;
        }
    }

    private static class MemberItem implements AdapterItem {
        private final Member member;

        MemberItem(Member member) {
            this.member = member;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static class GroupItem implements AdapterItem {
        private final AccessGroup group;

        GroupItem(AccessGroup group) {
            this.group = group;
        }

        /**
         * Read live from the group, so the helpers below follow the isCheck value set during the
         * rebuild.
         */
        boolean isChecked() {
            return group.isCheck;
        }

        /**
         * A checked group gets the selected radio icon, the alternate next-level icon and the
         * disabled next-level colour; an unchecked one gets the other variant of each.
         */
        int getCheckIconRes() {
            return isChecked() ? R.drawable.icon_warrant_radio_s :
                    R.drawable.icon_warrant_radio_n;
        }

        int getNextLevelIconRes() {
            return isChecked() ? R.drawable.icon_warrant_subordinate_d :
                    R.drawable.icon_warrant_subordinate_n;
        }

        int getNextLevelColor(Context context) {
            return context.getResources().getColor(isChecked() ?
                    R.color.access_next_level_dis : R.color.palette_primary_color);
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Taps are only reported; no holder changes selection state itself, so any change has to come
     * from calls back into the adapter.
     */
    public interface ItemActionListener {

        void onGroupNextLevelClick(String groupId, String groupName);

        void onAllClick(int position, EmpowermentOrganization organization,
                        List<AccessGroup> groups, List<Member> members);

        void onGroupClick(AccessGroup group);

        void onMemberClick(Member member);

        void onIMMemberClick(String url);
    }

    OrgFrameworkAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        // Pairs with the unregistration in destroy.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * 判断班级是否已经授权
     * @param groupId 班级id
     * @return 是否已经授权
     */
    private boolean isGroupSelected(String groupId) {
        // Null IDs and an empty selection count as not selected; matching is by groupID, not by
        // object identity.
        if (groupId == null || groupList == null || groupList.isEmpty()) {
            return false;
        }

        for (AccessGroup _group : groupList) {
            if (_group != null && groupId.equals(_group.groupID)) return true;
        }
        return false;
    }


    /**
     * 判断是否已选中该老师
     * @param teacherId 教师ID
     * @return 是否已选中
     */
    private boolean isMemberSelected(String teacherId) {
        // Same rule as isGroupSelected, matching on teacherID.
        if (teacherId == null || memberList == null || memberList.isEmpty()) {
            return false;
        }

        for (Member _teacher : memberList) {
            if (_teacher != null && teacherId.equals(_teacher.teacherID)) return true;
        }
        return false;
    }

    /**
     * Does not notify; call notifyDataSetChanged afterwards to rebuild rows. A null organization
     * keeps the previous lists but still re-prefixes their trees.
     */
    void updateOrganization(EmpowermentOrganization organization, String superiorTree) {
        if (organization != null) {
            this.organization = organization;
            groups = organization.group;
            members = organization.member;
            // The level-wide flag is forced off only when neither list is fully selected; if all
            // teachers or all groups are already selected, the previous flag is kept. Example: all
            // 3 groups selected and 1 of 2 teachers selected leaves the flag unchanged.
            if (!areAllMembersSelected() && !areAllGroupsSelected()) {
                this.organization.isCheckedAll = false;
            }
        }

        // Trees are rebuilt on every call, so the parent path of this level must be passed each
        // time.
        prefixGroupTrees(superiorTree);
        prefixMemberTrees(superiorTree);
    }

    /**
     * 拼接班级结构树
     * @param superiorTree 上级班级结构树
     */
    private void prefixGroupTrees(String superiorTree) {
        if (groups != null && !groups.isEmpty()) {
            for (AccessGroup group : groups) {
                // 班级结构树
                String groupTree = group.groupID;
                // Example: superiorTree "s1/s2" and groupID "g3" give "s1/s2/g3"; a null or empty
                // superiorTree leaves just "g3".
                if (!TextUtils.isEmpty(superiorTree)) {
                   groupTree = superiorTree + "/" + groupTree;
                }
                group.structureTree = groupTree;
            }
        }
    }

    /**
     * 拼接教师结构树
     * @param superiorTree 班级父级结构树
     */
    private void prefixMemberTrees(String superiorTree) {
        if (members != null && !members.isEmpty()) {
            for (Member member : members) {
                // 教师结构树
                String memberTree = member.teacherID;
                if (!TextUtils.isEmpty(superiorTree)) {
                    memberTree = superiorTree + "/" + memberTree;
                }
                member.structureTree = memberTree;
            }
        }
    }

    void toggleGroup(String groupId) {
        // Only the first group with a matching ID is flipped; an empty ID or no groups returns
        // without notifying.
        if (TextUtils.isEmpty(groupId) || hasNoGroups()) return;
        for (int i = 0, size = groups.size(); i < size; i++) {
            AccessGroup group = groups.get(i);
            if (group != null && groupId.equals(group.groupID)) {
                group.isCheck = !group.isCheck;
                break;
            }
        }
        // Notifies even when no group matched, which triggers a full row rebuild.
        notifyDataSetChanged();
    }

    void setSelectedLists(List<AccessGroup> groups, List<Member> members) {
        // Null arguments become fresh empty lists, so groupList and memberList are non-null
        // afterwards; non-null arguments are kept by reference, not copied.
        List<AccessGroup> tempGroups = groups == null ? new ArrayList<>() : groups;
        List<Member> tempMembers = members == null ? new ArrayList<>() : members;
        groupList =  tempGroups;
        memberList = tempMembers;
    }

    void setCheckedAll(boolean isCheckAll) {
        if (organization != null) {
            // Only the flag changes; rows show it after the next notifyDataSetChanged, and the
            // call is ignored when no organization is set.
            organization.isCheckedAll = isCheckAll;
        }
    }

    boolean isCheckedAll() {
        return organization != null && organization.isCheckedAll;
    }

    /**
     * 判断当前班级是否已全部在已选择班级集合中
     */
    private boolean areAllGroupsSelected() {
        // Either list null or empty counts as not all selected. Membership uses List.contains, so
        // it depends on how AccessGroup defines equals.
        if (ListUtils.isNullOrEmpty(groupList) || ListUtils.isNullOrEmpty(groups)) {
            return false;
        }

        for (AccessGroup group : groups) {
            if (!groupList.contains(group)) return false;
        }
        return true;
    }

    /**
     * 判断当前老师是否已全部在已选择老师集合中
     */
    private boolean areAllMembersSelected() {
        // Same check for teachers, relying on how Member defines equals.
        if (ListUtils.isNullOrEmpty(memberList) || ListUtils.isNullOrEmpty(members)) {
            return false;
        }

        for (Member teacher : members) {
            if (!memberList.contains(teacher)) return false;
        }
        return true;
    }

    public EmpowermentOrganization getOrganization() {
        return organization;
    }

    void toggleMember(String teacherId) {
        if (TextUtils.isEmpty(teacherId) || hasNoMembers()) return;
        for (int i = 0, size = members.size(); i < size; i++) {
            Member teacher = members.get(i);
            if (teacher != null && teacherId.equals(teacher.teacherID)) {
                teacher.isCheck = !teacher.isCheck;
                break;
            }
        }
        notifyDataSetChanged();
    }

    void toggleSelectAll() {
        // Flips the level-wide flag, pushes the new value into every non-null teacher and group,
        // adds them to or removes them from the selection lists, and notifies once at the end.
        organization.isCheckedAll = !organization.isCheckedAll;
        boolean selectAll = organization.isCheckedAll;

        if (!hasNoMembers()) {
            for (Member teacher : members) {
                if (teacher != null) {
                    teacher.isCheck = selectAll;
                    if (selectAll) {
                        // The contains check keeps a teacher from being added twice when the level
                        // is selected again.
                        if (!memberList.contains(teacher)) memberList.add(teacher);
                    } else {
                        memberList.remove(teacher);
                    }
                }
            }
        }

        if (!hasNoGroups()) {
            for (AccessGroup group : groups) {
                if (group != null) {
                    group.isCheck = selectAll;
                    if (selectAll) {
                        // Subordinate cleanup runs only for groups newly added, so groups already
                        // in groupList keep what is selected below them.
                        if (!groupList.contains(group)) {
                            groupList.add(group);
                            // Drops groupList and memberList entries whose trees lie below this
                            // group.
                            deselectSubGroups(group);
                        }
                    } else {
                        groupList.remove(group);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 取消选择子班级或班级下老师
     * @param group 父班级
     */
    void deselectSubGroups(AccessGroup group) {
        // Precondition: group.structureTree and the structureTree of every non-null entry in
        // groupList and memberList are set, since they are read with startsWith and contains.
        if (group == null) {
            return;
        }
        String superGroupTree = group.structureTree;
        if (ListUtils.isNotEmpty(groupList)) {
            Iterator<AccessGroup> iterator = groupList.iterator();
            while (iterator.hasNext()) {
                AccessGroup _group = iterator.next();
                if (_group == null) {
                    continue;
                }
                String _groupTree = _group.structureTree;
                // An entry goes when its tree extends the parent's tree past a slash, or contains
                // the parent's ID followed by a slash anywhere. Example: parent "a/b" with ID "b"
                // removes "a/b/c" and "x/b/d" but keeps "a/b" and "a/bc".
                if ((_groupTree.startsWith(superGroupTree + "/") && !superGroupTree.equals(_groupTree))
                        || _groupTree.contains(group.groupID + "/")) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    iterator.remove();
                }
            }
        }
        deselectSubMembers(superGroupTree);
    }

    /**
     * 取消选择班级下的老师
     * @param superMemberTree 父班级结构树
     */
    private void deselectSubMembers(String superMemberTree) {
        // The parent's ID is recovered from its tree rather than passed in.
        String groupId = lastPathSegment(superMemberTree);
        // memberList must be non-null here, which its initial value and setSelectedLists both
        // ensure.
        if (!memberList.isEmpty()) {
            Iterator<Member> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                Member _member = iterator.next();
                if (_member == null) {
                    continue;
                }
                String _memberTree = _member.structureTree;
                // Same rule as for groups: for parent "a/b", a teacher at "a/b/c/t1" is removed,
                // and so is any teacher whose tree contains "b/".
                if ((_memberTree.startsWith(superMemberTree + "/") && !superMemberTree.equals(_memberTree))
                        || _memberTree.contains(groupId + "/")) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 匹配结构树最后字段
     * @param treeStructure 班级结构字段
     * @return 最后字段
     */
    private String lastPathSegment(String treeStructure) {
        // Example: "a/b/c" matches "/c", and stripping the slash gives "c". With no slash, or when
        // the last segment holds a non-word character such as a hyphen, nothing matches and the
        // whole input comes back.
        String lastSegment = "/(\\w*)$";
        Pattern pattern = Pattern.compile(lastSegment);
        Matcher matcher = pattern.matcher(treeStructure);
        if (matcher.find()) {
            return matcher.group().replace("/", "");
        }
        return treeStructure;
    }

    private void clearSelection() {
        // Empties the lists in place, so lists handed to setSelectedLists are emptied for the
        // caller too.
        if (groupList != null) groupList.clear();
        if (memberList != null) memberList.clear();
    }

    private boolean hasNoGroups() {
        return groups == null || groups.isEmpty();
    }

    private boolean hasNoMembers() {
        return members == null || members.isEmpty();
    }

    public void clear() {
        // Empties the level lists and the selection lists; items keeps its rows until the next
        // rebuild.
        if (groups != null) groups.clear();
        if (members != null) members.clear();
        clearSelection();
    }

    void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The position must fall within items as built by the last rebuild.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Stays null for any code outside 1 to 7.
        ItemHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new SpacerHolder(context, parent);
                break;
            case 2:
                holder = new MemberHolder(context, parent);
                break;
            case 3:
                holder = new GroupHolder(context, parent);
                break;
            case 4:
                holder = new MemberTitleHolder(context, parent);
                break;
            case 5:
                holder = new IMMemberHolder(context, parent);
                break;
            case 6:
                holder = new AllHolder(context, parent);
                break;
            case 7:
                holder = new CheckMemberHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    public void bindHolder(ItemHolder holder, int position) {
        // Every holder gets isClickable true. The raw holder type lets any item through, and a
        // holder given an item of another class throws ClassCastException, so view-type codes and
        // item classes must stay paired.
        holder.bind(fragment, items.get(position), true, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        items.clear();
        clear();
        // After this, notifyDataSetChanged no longer rebuilds items.
        unregisterAdapterDataObserver(dataObserver);
    }

    public static abstract class ItemHolder<TI extends AdapterItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {

        ItemHolder(Context context, ViewGroup parent, int resource) {
            super(context, parent, resource);
        }

        /**
         * The base bind does nothing, so the spacer and member-title holders show their layout
         * unchanged.
         */
        public void bind(Fragment fragment, TI item, boolean isClickable,
                         ItemActionListener listener) {
        }
    }

    public static class SpacerHolder extends ItemHolder<SpacerItem> {

        public SpacerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    public static class MemberTitleHolder extends ItemHolder<MemberTitleItem> {

        MemberTitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_organization_member_title);
        }
    }

    public static class IMMemberHolder extends ItemHolder<IMMemberItem> {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.phone)
        TextView phone;

        IMMemberHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_im_member_classroom);
        }

        @Override
        public void bind(Fragment fragment, IMMemberItem item, boolean isClickable,
                         ItemActionListener listener) {
            super.bind(fragment, item, isClickable, listener);
            final Member member = item.member;
            Context context = itemView.getContext();
            name.setText(member.name);
            phone.setText(member.phone);
            // Loads through the row's context, using the same drawable while loading and on
            // failure, cropped to a circle.
            GlideApp.with(context).load(member.avatar).placeholder(R.drawable.icon_head_address)
                    .error(R.drawable.icon_head_address).circleCrop().into(avatar);

            // Listener and member are captured at bind time; a setListener call made later takes
            // effect only when the row is bound again.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIMMemberClick(member.url);
                    }
                }
            });
        }
    }


    public static class CheckMemberHolder extends ItemHolder<CheckMemberItem> {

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
        public void bind(Fragment fragment, CheckMemberItem item, boolean isClickable,
                         ItemActionListener listener) {
            super.bind(fragment, item, isClickable, listener);
            final Member member = item.member;

            // Loading through the fragment ties the request to the fragment's lifecycle.
            GlideApp.with(fragment).load(member.avatar).circleCrop().placeholder(R.drawable.icon_head_address)
                    .error(R.drawable.icon_head_address).into(avatar);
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


    static class MemberHolder extends ItemHolder<MemberItem> {

        @BindView(R.id.check)
        ImageView check;

        @BindView(R.id.name)
        TextView name;

        MemberHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_bind_classroom);
        }

        @Override
        public void bind(Fragment fragment, MemberItem item, boolean isClickable,
                         ItemActionListener listener) {
            super.bind(fragment, item, isClickable, listener);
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

    public static class AllHolder extends ItemHolder<AllItem> {

        @BindView(R.id.check)
        ImageView check;

        @BindView(R.id.name)
        TextView name;

        AllHolder(Context context, ViewGroup parent) {
            // Shares its row layout with MemberHolder.
            super(context, parent, R.layout.adapter_bind_classroom);
        }

        @Override
        public void bind(Fragment fragment, AllItem item, boolean isClickable,
                         ItemActionListener listener) {
            super.bind(fragment, item, isClickable, listener);
            name.setText(fragment.getString(R.string.psy_event_detail_all));
            check.setSelected(item.isChecked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION while the row is
                        // being removed; the lists passed are the adapter's own lists from the
                        // last rebuild.
                        listener.onAllClick(getAdapterPosition(), item.organization,
                                item.groups, item.members);
                    }
                }
            });
        }
    }

    static class GroupHolder extends ItemHolder<GroupItem> {

        @BindView(R.id.check)
        ImageView check;

        @BindView(R.id.group_name)
        TextView groupName;

        @BindView(R.id.group_number)
        TextView groupNumber;

        @BindView(R.id.next_level)
        TextView nextLevel;

        @BindView(R.id.next_level_icon)
        ImageView nextLevelIcon;

        @BindView(R.id.next_level_group)
        View nextLevelGroup;

        GroupHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_organization);
        }

        @Override
        public void bind(Fragment fragment, GroupItem item, boolean isClickable,
                         ItemActionListener listener) {
            super.bind(fragment, item, isClickable, listener);
            final AccessGroup group = item.group;
            Context context = fragment.getContext();
            // A checked group disables its next-level area; a disabled view does not fire its
            // click listener, so drilling down is blocked while the group itself is selected.
            nextLevelGroup.setEnabled(!item.isChecked());

            groupName.setText(group.groupName);
            // Needs fragment.getContext() to be non-null, so the fragment must be attached while
            // rows bind.
            groupNumber.setText(context.getString(R.string.access_group_name_format, group.groupNumber));
            check.setImageResource(item.getCheckIconRes());
            check.setVisibility(isClickable ? View.VISIBLE : View.GONE);

            nextLevelIcon.setImageResource(item.getNextLevelIconRes());
            nextLevel.setTextColor(item.getNextLevelColor(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bindHolder always passes isClickable true, so only a missing listener keeps
                    // this callback from firing.
                    if (listener != null && isClickable) {
                        listener.onGroupClick(group);
                    }
                }
            });

            nextLevelGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGroupNextLevelClick(group.groupID, group.groupName);
                    }
                }
            });
        }
    }

    /**
     * Each implementation returns a fixed code that createHolder turns into a holder type.
     */
    public interface AdapterItem {

        int getViewType();
    }
}
