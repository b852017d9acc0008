/*
 * Shows pages of access records in a RecyclerView as a flat list of typed items. setData, clear
 * and setLoadFailed only change the record list and flags. The item list that the view reads is
 * rebuilt by a data observer registered on the adapter itself, so a caller must call
 * notifyDataSetChanged after them before the view sees any change. Every non-null record becomes a
 * spacer item followed by a record item, and one footer is added that offers more, marks the end
 * or, after a failure, lets the user retry.
 */
package com.pridano.edu.admin.ui.access;

import android.content.Context;
import android.edu.admin.business.domain.AccessRecord;
import android.network.resty.domain.PageEntity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccessAdapter extends ContextAdapter {

    /**
     * 重新获取列表监听
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * Every holder gets the fragment, its item and the retry listener in bind; the default bind
     * does nothing, so layouts without data, such as the spacer, need no override.
     */
    public static abstract class BaseHolder<TI extends ListItem> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        public void bind(Fragment fragment, TI item, OnRetryListener listener) {
        }
    }

    /**
     * The number returned here selects the holder in createHolder, so the values 1 to 5 used by
     * the item classes below must match its cases.
     */
    public interface ListItem {

        int getViewType();
    }

    private static class TodoBorderItem implements ListItem {

        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static class RecordItem implements ListItem {

        private final AccessRecord record;
        private final int processType;

        /**
         * processType is copied when the item is built, so a later setProcessType only affects
         * items made at the next rebuild.
         */
        RecordItem(AccessRecord bean, int type) {
            record = bean;
            processType = type;
        }

        /**
         * 判断访问记录列表的类型
         */
        boolean isSelfProcess() {
            // Only type 1 counts as self; any other value, including the default 0, shows the user
            // name.
            if (processType == 1) {
                return true;
            }
            return false;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static class FooterMoreItem implements ListItem {

        @Override
        public int getViewType() {
            return 3;
        }
    }

    private static class FooterEndItem implements ListItem {

        @Override
        public int getViewType() {
            return 4;
        }
    }

    private static class FooterErrorItem implements ListItem {

        @Override
        public int getViewType() {
            return 5;
        }
    }

    public static class TodoBorderHolder extends BaseHolder<TodoBorderItem> {

        public TodoBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    static class StandardHolder extends BaseHolder<RecordItem> {

        /**
         * One formatter is shared by every StandardHolder and used only in bind; SimpleDateFormat
         * keeps internal state, so it should not be called from other threads.
         */
        private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

        @BindView(R.id.place_name)
        TextView placeName;
        @BindView(R.id.user_name_format)
        TextView userNameFormat;
        @BindView(R.id.open_time_format)
        TextView openTimeFormat;
        @BindView(R.id.open_type_format)
        TextView openTypeFormat;
        @BindView(R.id.book_status)
        Button bookStatus;
        @BindView(R.id.group_user_name)
        LinearLayout groupUserName;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_record);
        }

        /**
         * 填充数据
         */
        @Override
        public void bind(Fragment fragment, RecordItem item, OnRetryListener listener) {
            super.bind(fragment, item, listener);
            // record is read without a null check; the rebuild skips null records, so every
            // RecordItem holds one.
            AccessRecord record = item.record;
            //processType 为 1 时不显示用户名
            groupUserName.setVisibility(item.isSelfProcess() ? View.GONE : View.VISIBLE);
            placeName.setText(record.placeName);
            userNameFormat.setText(record.userName);
            // openingTime is taken as milliseconds since the epoch, which is what Date(long)
            // expects.
            openTimeFormat.setText(TIME_FORMAT.format(new Date(record.openingTime)));
            openTypeFormat.setText(record.openTypeString);
            bookStatus.setVisibility(record.isBook ? View.VISIBLE : View.GONE);
        }
    }

    public static class FooterMoreHolder extends BaseHolder<FooterMoreItem> {

        FooterMoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class FooterEndHolder extends BaseHolder<FooterEndItem> {

        FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    public static class FooterErrorHolder extends BaseHolder<FooterErrorItem> {

        FooterErrorHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_error);
        }

        @Override
        public void bind(Fragment fragment, FooterErrorItem item, final OnRetryListener listener) {
            super.bind(fragment, item, listener);
            // Each bind replaces the click listener, so a recycled footer calls the retry listener
            // that was current when it was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps on the error footer do nothing.
                    if (null != listener) {
                        listener.onRetry();
                    }
                }
            });
        }

    }

    private final Fragment fragment;

    /**
     * items is what the RecyclerView reads; records is the source data and keeps growing across
     * pages until clear.
     */
    private final List<ListItem> items = new ArrayList<>();
    private List<AccessRecord> records = new ArrayList<>();

    private OnRetryListener listener;

    private boolean loadFailed;
    /**
     * A null page is treated like a failed load, so the footer shows the retry row until setData
     * supplies a page.
     */
    private PageEntity.Page page;
    private int processType;

    /**
     * 数据变化时重建列表项及底部项
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // Example: two records and a page that is not at its end give spacer, record, spacer,
            // record, more-footer, five items in all. With no records, no footer is added and the
            // list is empty.
            if (null != records && !records.isEmpty()) {
                for (AccessRecord record : records) {
                    if (null != record) {
                        AccessAdapter.this.items.add(new TodoBorderItem());
                        AccessAdapter.this.items.add(new RecordItem(record, processType));
                    }
                }

                // Failure takes priority over paging, so setLoadFailed(true) shows the retry
                // footer even when more pages exist.
                if (loadFailed || null == page) {
                    AccessAdapter.this.items.add(new FooterErrorItem());
                } else {
                    if (!page.isEnd()) {
                        AccessAdapter.this.items.add(new FooterMoreItem());
                    } else {
                        AccessAdapter.this.items.add(new FooterEndItem());
                    }
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            //位于最后一项时替换为对应的底部项
            if (positionStart + 1 == items.size()) {
                if (loadFailed || null == page) {
                    items.set(positionStart, new FooterErrorItem());
                } else {
                    if (!page.isEnd()) {
                        items.set(positionStart, new FooterMoreItem());
                    } else {
                        items.set(positionStart, new FooterEndItem());
                    }
                }
            }
        }
    };

    AccessAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        // Registered in the constructor, so the rebuild runs on every notify call from the first
        // one on.
        registerAdapterDataObserver(dataObserver);
    }

    public void setProcessType(int type) {
        this.processType = type;
    }

    /**
     * Appends instead of replacing, so a refresh must call clear first or earlier rows appear
     * again.
     */
    void setData(PageEntity.Page page, List<AccessRecord> records) {
        this.page = page;
        this.loadFailed = false;
        // A null list adds nothing, but the page is still stored and the failure flag still reset.
        List<AccessRecord> newItems = emptyIfNull(records);
        this.records.addAll(newItems);
    }

    private List<AccessRecord> emptyIfNull(List<AccessRecord> list) {
        return null == list ? Collections.<AccessRecord>emptyList() : list;
    }

    /**
     * After clear and a notify the item list is empty, footer included, because the rebuild adds
     * nothing when there are no records.
     */
    public void clear() {
        this.page = null;
        if (this.records != null) {
            this.records.clear();
        }
    }

    void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    void setOnRetryListener(OnRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;

        switch (viewType) {
            case 1:
                holder = new TodoBorderHolder(context, parent);
                break;
            case 2:
                holder = new StandardHolder(context, parent);
                break;
            case 3:
                holder = new FooterMoreHolder(context, parent);
                break;
            case 4:
                holder = new FooterEndHolder(context, parent);
                break;
            case 5:
                holder = new FooterErrorHolder(context, parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    public void bindHolder(BaseHolder holder, int position) {

        // The raw BaseHolder type accepts any item; the type returned by getItemViewType is what
        // keeps each item paired with its own holder.
        holder.bind(fragment, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is the footer's position when records exist, and -1 when the list is empty.
     */
    int getLastPosition() {
        return getItemCount() - 1;
    }

    @Override
    public void destroy() {
        // Unregistering stops later notify calls from rebuilding items.
        unregisterAdapterDataObserver(dataObserver);
        if (null != items) {
            items.clear();
        }
        if (null != items) {
            items.clear();
        }
    }

}
