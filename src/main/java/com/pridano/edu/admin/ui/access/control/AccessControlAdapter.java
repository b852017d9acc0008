/*
 * Builds the access-control list from two sources: a sparse array of entry items and a growing
 * list of classrooms loaded page by page. Setters only change these sources; the adapter observes
 * its own change notifications and rebuilds one flat list of view items from them, and every
 * view-type and bind call reads that list. Each item class reports a view-type number that
 * createHolder maps to the matching holder class, and bind hands the item to the holder together
 * with the fragment and an ActionListener. Row taps go back to the fragment only through that
 * listener.
 */
package com.pridano.edu.admin.ui.access.control;

import android.content.Context;
import android.edu.admin.business.domain.Classroom;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.EmpowermentItem;
import com.pridano.edu.admin.base.adapter.ContextAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 控制面板适配器
 */
public class AccessControlAdapter extends ContextAdapter {

    /**
     * Flat display list read by getItemCount, getItemViewType and bindHolder; it is rebuilt only
     * inside dataObserver.onChanged, so it stays stale until a data-set change is notified.
     */
    private final List<ViewItem> items = new ArrayList<>();
    /**
     * Used only to be cleared in destroy.
     */
    private final android.app.statusbar.ViewRecycler subscriptions = new android.app.statusbar.ViewRecycler();
    /**
     * Handed to every holder's bind call.
     */
    private final android.support.v4.app.Fragment fragment;

    /**
     * Entry items shown above the classroom section; read only when items is rebuilt.
     */
    private android.support.v4.util.SparseArrayCompat<EmpowermentItem> standardItems;

    // 班级列表
    private List<Classroom> classrooms = new ArrayList<>();
    /**
     * Last page passed to appendPage; together with loading it picks which footer ends the
     * classroom section.
     */
    private PageEntity.Page page;
    private boolean loading;

    private ActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Registered on this adapter in the constructor, so each notifyDataSetChanged rebuilds items
     * and each notifyItemChanged may swap the footer before rows are bound again.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            // The list is always rebuilt from scratch, so repeated notifications never duplicate
            // rows.
            items.clear();
            // 添加入口项
            if (standardItems != null && standardItems.size() > 0) {
                final int size = standardItems.size();
                // Looks up keys 0 through size-1 of the sparse array; a key with no entry returns
                // null and adds no row.
                for (int offset = 0; offset < size; ++offset) {
                    final EmpowermentItem v = standardItems.get(offset);
                    if (v != null) {
                        // Each entry row gets its own border row placed before it.
                        items.add(new BorderItem());
                        items.add(new StandardItem(v));
                    }
                }
            }
            // 添加班级列表
            if (classrooms != null && !classrooms.isEmpty()) {
                // The classroom section (border, title, rows, footer) appears only when at least
                // one classroom exists. Example: 2 entries, 3 classrooms, loading false and a page
                // that is not at the end give 10 items: border, entry, border, entry, border,
                // title, three classrooms, then the "more" footer.
                items.add(new BorderItem());
                items.add(new ClazzTitleItem());
                for (Classroom clazz : classrooms) {
                    if (clazz != null) {
                        ClazzItem v = new ClazzItem(clazz);
                        items.add(v);
                    }
                }
                // 添加底部
                if (!loading && page != null) {
                    // When not loading and a page is known, the page's end flag chooses between
                    // the "more" footer and the "end" footer.
                    if (!page.isEnd()) {
                        items.add(new FooterMoreItem());
                    } else {
                        items.add(new FooterEndItem());
                    }
                } else {
                    // Shown when loading is true or when no page has been stored yet.
                    items.add(new FooterErrorItem());
                }
            }
        }

        // Replaces the footer only when the changed position is the last index of items. For
        // example, with 10 items a change at position 9 is rebuilt with the same loading/page rule
        // as onChanged; any other position leaves items untouched.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // 更新底部
            if (positionStart + 1 == items.size()) {
                if (!loading && page != null) {
                    if (!page.isEnd()) {
                        items.set(positionStart, new FooterMoreItem());
                    } else {
                        items.set(positionStart, new FooterEndItem());
                    }
                } else {
                    items.set(positionStart, new FooterErrorItem());
                }
            }
        }

    };

    /**
     * The observer is registered before any data is set, so the first notifyDataSetChanged already
     * builds items.
     */
    AccessControlAdapter(Context context, android.support.v4.app.Fragment fragment) {
        super(context);
        this.fragment = fragment;
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Only stores the reference; rows appear after the next notifyDataSetChanged.
     */
    void setStandardItems(android.support.v4.util.SparseArrayCompat<EmpowermentItem> standardItems) {
        this.standardItems = standardItems;
    }

    /**
     * Appends the page's classrooms to the ones already held and clears loading so the footer
     * follows the page's end flag; a null list adds nothing. The caller must notify to rebuild.
     */
    void appendPage(PageEntity.Page pg, List<Classroom> clazzs) {
        this.page = pg;
        this.loading = false;
        classrooms.addAll(nonNullList(clazzs));
    }

    private List<Classroom> nonNullList(List<Classroom> list) {
        return list == null ? Collections.<Classroom>emptyList() : list;
    }

    /**
     * Drops the stored page and classrooms but keeps the loading flag, and sends no notification.
     */
    public void clear() {
        page = null;
        if (classrooms != null) {
            classrooms.clear();
        }
    }

    /**
     * Removes only the first classroom whose ID matches and notifies at once, which rebuilds
     * items; an empty ID, or a list with no match, changes nothing.
     */
    void removeClassroom(String classroomID) {
        if (TextUtils.isEmpty(classroomID) || classrooms == null || classrooms.isEmpty()) {
            return;
        }

        final int size = classrooms.size();
        for (int offset = 0; offset < size; ++offset) {
            final Classroom clazzRoom = classrooms.get(offset);
            if (clazzRoom != null && classroomID.equals(clazzRoom.clazzroomID)) {
                classrooms.remove(offset);
                notifyDataSetChanged();
                return;
            }
        }
    }

    private boolean isEmpty() {
        return (classrooms == null || classrooms.isEmpty());
    }

    /**
     * True makes the next rebuild or footer update show the failure footer, even if a page exists.
     */
    void setLoading(boolean needsLoading) {
        loading = needsLoading;
    }

    void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Depends on items having been built; before any notification the list is empty and the
     * RecyclerView reports no positions.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * View types 1 to 7 match the numbers returned by the item classes; any other value returns
     * null.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        switch (viewType) {
            case 1: { // 边框
                holder = new BorderHolder(context, parent);
                break;
            }
            case 2: { // 入口项
                holder = new StandardHolder(context, parent);
                break;
            }
            case 3: { // Footer, 还有更多
                holder = new FooterMoreHolder(context, parent);
                break;
            }
            case 4: { // Footer, 已经到底
                holder = new FooterEndHolder(context, parent);
                break;
            }
            case 5: { // Footer, 加载失败
                holder = new FooterErrorHolder(context, parent);
                break;
            }
            case 6: { // 班级
                holder = new ClazzHolder(context, parent);
                break;
            }
            case 7: { // 班级列表标题
                holder = new ClazzTitleHolder(context,parent);
                break;
            }
        }
        return holder;
    }

    /**
     * The raw cast relies on createHolder having made the holder whose item type matches the
     * item's view type at that position.
     */
    @SuppressWarnings("unchecked")
    public void bindHolder(ItemHolder holder, int position) {
        holder.bind(fragment, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Index within the classroom list, not within items: classroom count minus one, or -1 when
     * there are none.
     */
    int lastClassroomPosition() {
        return isEmpty() ? -1 : classrooms.size() - 1;
    }

    /**
     * After the observer is unregistered, later notifications no longer rebuild items.
     */
    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        if (items != null) {
            items.clear();
        }

        if (classrooms != null) {
            classrooms.clear();
        }

        subscriptions.clear();
    }

    /**
     * Base holder typed by the item it shows; subclasses override bind to fill views and attach
     * click handlers.
     */
    public static abstract class ItemHolder<TI extends ViewItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {

        ItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * The default does nothing, so border, title and static footer holders only inflate their
         * layout.
         */
        @SuppressWarnings("unused")
        public void bind(android.support.v4.app.Fragment fragment, TI item, ActionListener listener) {
            // 子类可以复写此方法
        }

    }

    /**
     * Each implementation returns a fixed number that must match one case in createHolder.
     */
    public static interface ViewItem {

        int getViewType();

    }

    private static class BorderItem implements ViewItem {

        @Override
        public int getViewType() {
            return 1;
        }

    }

    public static class BorderHolder extends ItemHolder<BorderItem> {

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }

    }

    private static class ClazzTitleItem implements  ViewItem {

        @Override
        public int getViewType() {
            return 7;
        }
    }

    static class ClazzTitleHolder extends ItemHolder<ClazzTitleItem> {

        ClazzTitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_assecc_clazz_room_title);
        }

        @Override
        public void bind(android.support.v4.app.Fragment fragment, ClazzTitleItem item, ActionListener listener) {
            super.bind(fragment, item, listener);
            // no operation
        }
    }

    private static class StandardItem implements ViewItem {

        private final EmpowermentItem item;

        public StandardItem(EmpowermentItem item) {
            this.item = item;
        }

        @Override
        public int getViewType() {
            return 2;
        }

    }

    static class StandardHolder extends ItemHolder<StandardItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.icon)
        ImageView icon;

        StandardHolder(Context context,ViewGroup parent) {
            super(context,parent, R.layout.adapter_access_control);
        }

        /**
         * The item's base type is read once at bind time; the click handler then uses that value
         * and the listener passed to this call, so a later setListener reaches the row only after
         * it is bound again.
         */
        @Override
        public void bind(android.support.v4.app.Fragment fragment, StandardItem v, ActionListener listener) {
            super.bind(fragment, v, listener);
            final EmpowermentItem item = v.item;
            final int type = item.getBaseType();
            title.setText(item.getAlias());
            icon.setImageResource(item.getIconResId());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // Base types 1 to 4 map to bind class, empowerment, situation and empower
                        // list; any other type ignores the tap.
                        switch (type) {
                            case 1:
                                listener.onBindClass();
                                break;
                            case 2:
                                listener.onEmpowerment();
                                break;
                            case 3:
                                listener.onSituation();
                                break;
                            case 4:
                                listener.onEmpowerList();
                                break;
                        }
                    }
                }
            });
        }

    }

    private static class FooterMoreItem implements ViewItem {

        @Override
        public int getViewType() {
            return 3;
        }

    }

    public static class FooterMoreHolder extends ItemHolder<FooterMoreItem> {

        FooterMoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class FooterEndHolder extends ItemHolder<FooterEndItem> {

        FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    private static class FooterEndItem implements ViewItem {

        @Override
        public int getViewType() {
            return 4;
        }

    }

    public static class FooterErrorHolder extends ItemHolder<FooterErrorItem> {

        FooterErrorHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_error);
        }

        /**
         * Tapping anywhere on the failure footer asks the listener to retry.
         */
        @Override
        public void bind(android.support.v4.app.Fragment fragment, FooterErrorItem v, ActionListener listener) {
            super.bind(fragment, v, listener);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
        }

    }

    private static class FooterErrorItem implements ViewItem {

        @Override
        public int getViewType() {
            return 5;
        }

    }

    static class ClazzHolder extends ItemHolder<ClazzItem> {

        @BindView(R.id.place_name)
        TextView placeName;

        @BindView(R.id.unbind)
        TextView unBind;

        @BindView(R.id.superPassword)
        TextView superPassword;

        ClazzHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_assecc_clazz_room);
        }

        /**
         * Fills the row from the classroom wrapped in the item.
         */
        @Override
        public void bind(android.support.v4.app.Fragment fragment, ClazzItem v, ActionListener listener) {
            super.bind(fragment, v, listener);

            final Classroom classroom = v.classroom;
            final Context context = itemView.getContext();

            placeName.setText(classroom.clazzroomName);

            // The password text is formatted even when empty, and the next line hides the view in
            // that case.
            superPassword.setText(context.getString(R.string.access_super_password, classroom.superPassword));
            superPassword.setVisibility(TextUtils.isEmpty(classroom.superPassword) ? View.GONE : View.VISIBLE);

            // The click handler captures this classroom's ID, so the unbind request names the row
            // that was bound.
            unBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUnbind(classroom.clazzroomID);
                    }
                }
            });
        }
    }

    private static class ClazzItem implements ViewItem {

        private final Classroom classroom;

        ClazzItem(Classroom classroom) {
            this.classroom = classroom;
        }

        @Override
        public int getViewType() {
            return 6;
        }

    }

    public static interface ActionListener {

        /**
         * 绑定班级
         */
        void onBindClass();

        /**
         * 授权
         */
        void onEmpowerment();

        /**
         * 准入信息
         */
        void onSituation();

        /**
         * 准入名单
         */
        void onEmpowerList();

        /**
         * 解绑班级
         *
         * @param classroomID 班级ID
         */
        void onUnbind(String classroomID);

        /**
         * Called when the failure footer row is tapped.
         */
        void onRetry();
    }

}
