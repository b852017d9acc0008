/*
 * Keeps a list of access groups and shows it in a RecyclerView with a border row between
 * consecutive groups. Callers change the groups through addGroup, selectGroup and clear. The
 * registered data observer rebuilds the flat items list from groups whenever notifyDataSetChanged
 * fires, and every count, view type and bind reads that items list. Group rows report clicks by
 * group ID to the GroupClickListener, and getGroupIds joins the IDs into a slash-separated string.
 * destroy empties both lists and detaches the observer.
 */
package com.pridano.edu.admin.ui.access.organization;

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

public class HeaderGroupAdapter extends ContextAdapter{

    private final Fragment fragment;

    /**
     * Rows the RecyclerView shows, derived from groups; only the observer fills it.
     */
    private final List<AdapterItem> items = new ArrayList<>();

    private List<AccessGroup> groups = new ArrayList<>();

    private GroupClickListener listener;

    /**
     * ID of the group last added or selected; addGroup uses it to uncheck the previous selection.
     */
    private String selectedGroupId;


    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (groups != null && !groups.isEmpty()) {
                int startIdx = 0;
                int count = groups.size();
                int endIdx = count - 1;
                AccessGroup group;
                for (int i = startIdx; i < count; i++) {
                    group = groups.get(i);
                    if (null != group) {
                        items.add(new GroupItem(group));
                        if (i != endIdx) {
                            items.add(new BorderItem());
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

    public HeaderGroupAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        // Registered in the constructor so the first notifyDataSetChanged already builds items.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Unchecks the group whose ID equals the current selectedGroupId, then appends a new checked
     * group and makes it the selection. Nothing is notified here, so the rows change only on a
     * later notifyDataSetChanged, such as the one selectGroup makes.
     */
    public void addGroup(String groupId, String groupName){
        if (!isGroupListEmpty()) {
            int listSize = groups.size();
            AccessGroup group;
            for (int i = 0; i < listSize; i++){
                group = groups.get(i);
                if(null != group){
                    if(null != group.groupID && null != groupId && TextUtils.equals(group.groupID, selectedGroupId)){
                        group.isCheck = false;
                        break;
                    }
                }
            }
        }
        selectedGroupId = groupId;
        groups.add(createGroup(groupId, groupName));
    }


    /**
     * Checks the group with the given ID and drops every group after it. For example, groups A, B,
     * C with B selected leave A, B. An empty ID skips both steps but still triggers a rebuild.
     */
    public void selectGroup(String groupId){
        if(!TextUtils.isEmpty(groupId)){
            AccessGroup group;
            int foundIdx = 0;
            for (int i = 0, size = groups.size(); i < size; i++){
                group = groups.get(i);
                if(null != group){
                    if(null != group.groupID && TextUtils.equals(group.groupID, groupId)){
                        group.isCheck = true;
                        foundIdx = i;
                        selectedGroupId = group.groupID;
                        break;
                    }
                }
            }

            // Keeps the groups up to the selected one, or only the first when none matches
            List<AccessGroup> result = new ArrayList<>();
            for (int i = 0, size = groups.size(); i < size; i++){
                if(i <= foundIdx){
                    result.add(groups.get(i));
                }
            }
            groups.clear();
            groups.addAll(result);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends each group ID followed by a slash, skipping null groups and the back_up and
     * init_group IDs. For example, groups a, back_up, b give "a/b/". The result is null when
     * groups is empty and an empty string when every group is skipped.
     */
    public String getGroupIds(){
        String groupIds = null;
        if(!groups.isEmpty()){
            StringBuilder stringBuilder = new StringBuilder();
            AccessGroup group;
            for (int i = 0, size = groups.size(); i < size; i++){
                group = groups.get(i);
                if(null != group && !"back_up".equals(group.groupID) && !"init_group".equals(group.groupID)){
                    stringBuilder.append(group.groupID);
                    stringBuilder.append("/");
                }
            }
            groupIds = stringBuilder.toString();
        }
        return groupIds;
    }

    /**
     * New groups start checked, which GroupHolder draws in the secondary text color.
     */
    private AccessGroup createGroup(String grouId, String groupName){
        AccessGroup group = new AccessGroup();
        group.groupName = groupName;
        group.groupID = grouId;
        group.isCheck = true;
        return group;
    }

    private boolean isGroupListEmpty(){
        return groups == null || groups.isEmpty();
    }

    /**
     * Only groups is cleared; items keeps its rows until the next notifyDataSetChanged.
     */
    public void clear(){
        if(null != groups){
            groups.clear();
        }
    }

    public void setGroupClickListener(GroupClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Types come from items, so items must be rebuilt before the RecyclerView asks about a
        // position.
        return items.get(position).getViewType();
    }

    /**
     * Maps view type 3 to a group row and view type 1 to a border row; any other type returns
     * null.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case GroupItem.VIEW_TYPE:
                holder = new GroupHolder(context, parent);
                break;
            case BorderItem.VIEW_TYPE:
                holder = new BorderHolder(context, parent);
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The listener is handed over on each bind, so a listener set later reaches a row only
        // when that row is bound again.
        holder.bind(fragment, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * After this runs, notifyDataSetChanged no longer rebuilds items because the observer is gone.
     */
    @Override
    public void destroy() {
        if(null != items){
            items.clear();
        }
        clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    public interface AdapterItem {
        int getViewType();
    }


    private static class GroupItem implements AdapterItem{

        static final int VIEW_TYPE = 0x3;

        private final AccessGroup group;

        GroupItem(AccessGroup group) {
            this.group = group;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    private static class BorderItem implements AdapterItem{

        static final int VIEW_TYPE = 0x1;

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }

    public static class BorderHolder extends BaseHolder<BorderItem>{

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_header_border);
        }

    }


    static class GroupHolder extends BaseHolder<GroupItem>{

        @BindView(R.id.group_name)
        TextView groupName;

        GroupHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_organization_select);
        }

        @Override
        public void bind(Fragment fragment, GroupItem item, GroupClickListener listener) {
            super.bind(fragment, item, listener);
            final AccessGroup group = item.group;
            // Colors are resolved through the fragment's context, so the fragment needs to be
            // attached when rows bind.
            Context context = fragment.getContext();

            groupName.setText(group.groupName);

            // Unchecked groups get the primary color and checked ones the secondary text color.
            groupName.setTextColor(!group.isCheck
                    ? context.getResources().getColor(R.color.palette_primary_color)
                    : context.getResources().getColor(R.color.palette_secondary_text_color));

            // A new click listener is set on every bind, so a recycled row reports the ID of the
            // group it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        listener.onGroupClick(group.groupID);
                    }
                }
            });

        }
    }

    public interface GroupClickListener{
        void onGroupClick(String groupId);
    }

    /**
     * Base class for both row holders; its bind does nothing, and BorderHolder relies on that.
     */
    public abstract static class BaseHolder<TI extends AdapterItem> extends ItemHolder{

        BaseHolder(Context context, ViewGroup parent, int layoutRes){
            super(context, parent, layoutRes);
        }

        public void bind(Fragment fragment, TI item, GroupClickListener listener){}
    }
}
