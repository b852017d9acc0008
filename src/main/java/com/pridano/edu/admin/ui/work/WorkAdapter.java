/*
 * Flattens a list of school affairs into one row list for a four-column grid, where each affair
 * becomes a group header, its entries and a spacer row. The flat list is rebuilt in a data
 * observer registered on the adapter itself, so setting affairs only takes effect after
 * notifyDataSetChanged. Holders are chosen by the row's view type and bound with the hosting
 * fragment, used for image loading, and with an action listener that receives entry clicks and
 * group toggles. Collapse state lives on the affair objects, so toggleGroup flips it there and
 * triggers a rebuild.
 */
package com.pridano.edu.admin.ui.work;

import android.content.Context;
import android.edu.admin.business.domain.SchoolAffair;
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
import java.util.List;

class WorkAdapter extends ContextAdapter {
    private List<SchoolAffair> affairs;
    /**
     * Flat rows in display order; positions, view types and span sizes all index into this list,
     * not into affairs.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private ActionListener listener;

    private Fragment host;

    WorkAdapter(Context context, Fragment host) {
        super(context);
        this.host = host;
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Rebuilds the rows from scratch on every change, so a toggle or a new affairs list leaves no
     * stale rows. Example: a collapsed affair with 6 entries yields a header, 4 entry rows and a
     * spacer, 6 rows in all; expanded, it yields 8. Null affairs add no rows.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (ListUtils.isNotEmpty(affairs)) {
                int size = affairs.size();
                for (int i = 0; i < size; i++) {
                    SchoolAffair a = affairs.get(i);
                    if (null != a) {
                        boolean isCollapse = a.isCollapse;
                        // 默认显示个数是4枚，如果超过，则显示展开/收起的功能项
                        boolean showToggle = ListUtils.sizeOf(a.items) > 4;
                        // The header copies the collapse flag at rebuild time, so its
                        // expand/collapse label matches the entry rows added right after it.
                        items.add(new GroupItem(a, isCollapse, showToggle, a.id));
                        addAffairItems(a, isCollapse);
                        items.add(new EmptyItem());
                    }
                }
            }
        }
    };

    /**
     * Appends one LessonItem per non-null entry of the affair, in list order.
     */
    private void addAffairItems(SchoolAffair a, boolean isCollapse) {
        List<SchoolAffair.Item> affairs = a.items;
        if (ListUtils.isNotEmpty(affairs)) {
            int size = affairs.size();
            // 如果是收起状态，只显示4个
            int max = isCollapse ? Math.min(4, size) : size;
            for (int index = 0; index < max; index++) {
                SchoolAffair.Item item = affairs.get(index);
                if (null != item) {
                    items.add(new LessonItem(item));
                }
            }
        }
    }

    /**
     * Keeps the caller's list by reference, without copying or rebuilding; call
     * notifyDataSetChanged afterwards, and note that destroy clears this same list.
     */
    void setAffairs(List<SchoolAffair> affairs) {
        this.affairs = affairs;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Returns the row's own span value; the fragment's lookup divides 4 by it, so a value of 1
     * takes the full row and a value of 4 takes one column. With no rows it returns 4.
     */
    int getSpanSize(int position) {
        return ListUtils.isNotEmpty(items) ? items.get(position).getSpanSize() : 4;
    }

    /**
     * Flips the collapse flag of the first affair whose id equals the given one, then rebuilds; an
     * unknown id or an empty affairs list changes nothing.
     */
    void toggleGroup(String id) {
        if (ListUtils.isNotEmpty(affairs)) {
            for (SchoolAffair a : affairs) {
                if (null != a && TextUtils.equals(id, a.id)) {
                    a.isCollapse = !a.isCollapse;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Stops the observer from rebuilding, then empties the rows and the caller's affairs list in
     * place; an empty list, such as an immutable empty one, is left untouched.
     */
    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
        if (ListUtils.isNotEmpty(affairs)) {
            affairs.clear();
        }
    }

    /**
     * Maps view types to holders: 1 is a group header, 2 an entry and 3 a spacer, matching the
     * getViewType values of GroupItem, LessonItem and EmptyItem.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new SchoolGroupHolder(parent.getContext(), parent);
                break;
            case 2:
                holder = new SchoolItemHolder(parent.getContext(), parent);
                break;
            case 3:
                holder = new EmptyHolder(parent.getContext(), parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(ItemHolder holder, int position) {
        holder.bind(host, items.get(position), listener);
    }

    void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public static interface AdapterItem {
        int getViewType();

        int getSpanSize();
    }

    public static interface ActionListener {
        void openUrl(String title, String url);

        void openNative(String title, String url);

        void onGroupToggle(String id);
    }

    /**
     * Header row: holds the affair for its title, plus the collapse flag and whether the toggle
     * label is shown, both fixed when the rows were built.
     */
    public static class GroupItem implements AdapterItem {
        private final SchoolAffair affair;
        private final boolean isCollapse;
        private final boolean showToggle;
        private final String id;

        GroupItem(SchoolAffair affair, boolean isCollapse, boolean showToggle, String id) {
            this.affair = affair;
            this.isCollapse = isCollapse;
            this.showToggle = showToggle;
            this.id = id;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        /**
         * A span value of 1 makes the header fill all four columns.
         */
        @Override
        public int getSpanSize() {
            return 1;
        }
    }

    public static class LessonItem implements AdapterItem {
        private final SchoolAffair.Item item;

        public LessonItem(SchoolAffair.Item item) {
            this.item = item;
        }

        int getIconRes() {
            return R.drawable.icon_school_lesson_place;
        }

        @Override
        public int getViewType() {
            return 2;
        }

        /**
         * A span value of 4 gives each entry one column, so four entries share a row.
         */
        @Override
        public int getSpanSize() {
            return 4;
        }
    }

    public static class EmptyItem implements AdapterItem {
        EmptyItem() {
        }

        @Override
        public int getViewType() {
            return 3;
        }

        /**
         * Like the header, the spacer fills the whole row, separating one affair's entries from
         * the next header.
         */
        @Override
        public int getSpanSize() {
            return 1;
        }
    }

    /**
     * Base for this adapter's holders: bind receives the fragment, a row of the holder's item type
     * and the listener, which may be null.
     */
    abstract static class ItemHolder<SAI extends AdapterItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {
        ItemHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
        }

        abstract void bind(Fragment host, SAI item, ActionListener listener);
    }

    private static abstract class PlainHolder<T extends AdapterItem> extends ItemHolder<T> {
        PlainHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
        }
    }

    private static abstract class CollapsibleHolder<T extends AdapterItem> extends ItemHolder<T> {
        CollapsibleHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
        }
    }

    static class SchoolItemHolder extends PlainHolder<LessonItem> {
        @BindView(R.id.picture)
        ImageView picture;
        @BindView(R.id.title)
        TextView title;

        SchoolItemHolder(Context context, ViewGroup p) {
            super(context, p, R.layout.adapter_school_affairs_standard);
        }

        @Override
        void bind(Fragment f, LessonItem item, ActionListener listener) {
            // 绑定Holder...
            final SchoolAffair.Item aitem = item.item;
            // The same drawable serves as placeholder while the image loads and as fallback when
            // loading fails; the load is tied to the fragment passed in.
            int resId = item.getIconRes();
            GlideApp //
                    .with(f)
                    .load(aitem.image)
                    .placeholder(resId)
                    .error(resId)
                    .into(picture);
            title.setText(aitem.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果Listener不为空
                    // 直接回调...
                    if (null != listener) {
                        final String url = aitem.url;
                        final String title = aitem.title;
                        // Entries not marked native go to openUrl and the others go to openNative,
                        // each with the entry's title and url.
                        if (!aitem.isNative()) {
                            listener.openUrl(title, url);
                        } else {
                            listener.openNative(title, url);
                        }
                    }
                }
            });
        }
    }

    static class SchoolGroupHolder extends CollapsibleHolder<GroupItem> {
        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.collapse_group)
        TextView collapseGroup;

        private final Context context;

        SchoolGroupHolder(Context context, ViewGroup p) {
            super(context, p, R.layout.adapter_school_affairs_group);
            this.context = context;
        }

        @Override
        void bind(Fragment fragment, GroupItem item, ActionListener listener) {
            // 绑定Holder
            SchoolAffair affair = item.affair;
            groupName.setText(affair.title);

            // 配置功能按钮
            String functionTip = null;
            // The label is only set when the affair has more than 4 entries, otherwise the text is
            // null; a collapsed group reads expand and an expanded one reads collapse.
            if (item.showToggle) {
                functionTip = item.isCollapse ? //
                        context.getString(R.string.work_expand) : context.getString(R.string.work_collapse);
            }
            collapseGroup.setText(functionTip);
            // 只有ID存在，才允许展开/收起
            collapseGroup.setVisibility(TextUtils.isEmpty(item.id) ? View.GONE : View.VISIBLE);
            // 设置点击事件
            collapseGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅在Listener不为空时回调
                    if (null != listener) {
                        // In WorkFragment the listener passes this id to toggleGroup, which flips
                        // the flag and rebuilds the rows.
                        listener.onGroupToggle(item.id);
                    }
                }
            });
        }
    }

    public static class EmptyHolder extends PlainHolder<EmptyItem> {
        EmptyHolder(Context context, ViewGroup p) {
            super(context, p, R.layout.adapter_school_affairs_empty);
        }

        @Override
        void bind(Fragment host, EmptyItem emptyItem, ActionListener listener) {
            // Nothing Todo
        }
    }
}
