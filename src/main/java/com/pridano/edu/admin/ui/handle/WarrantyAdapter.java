/*
 * Shows a warranty record as a short list of typed rows in a RecyclerView. setWarrantyInfo only
 * stores the record; the row list is rebuilt by an observer the adapter registers on itself, so
 * callers must set the record and then signal a full data change. Each row item reports a view
 * type, createHolder turns that type into the matching holder, and bindHolder passes the item at
 * that position to the holder. destroy empties the rows and the pool and detaches the observer.
 */
package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.edu.admin.business.domain.WarrantyInfo;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class WarrantyAdapter extends ContextAdapter {
    private final List<Item> items = new ArrayList<>();
    private android.app.statusbar.ViewRecycler viewPool = new android.app.statusbar.ViewRecycler();
    private WarrantyInfo warrantyInfo;
    private int status;// 只有在显示已处理结果时,才会有效
    private boolean showResult;//是否现实结果

    /**
     * Runs on a full data-set change, such as notifyDataSetChanged, and rebuilds the rows that
     * getItemCount, getItemViewType and bindHolder all read.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Clearing first makes each rebuild replace the rows rather than append; with no
            // record the list stays empty and the adapter shows zero rows.
            items.clear();
            if (warrantyInfo != null) {
                // Always five rows in this order: border (type 5), title (4), warranty title and
                // warranty type (both 1), and description (3).
                items.add(new BorderItem());
                // The heading text is fixed at rebuild time, so a change to showResult or status
                // only shows after the next full change.
                items.add(new TitleItem(formatMessage(warrantyInfo.name)));
                items.add(new StandardItem(context.getResources().getString(R.string.warranty_title),
                        warrantyInfo.title, context.getResources().getColorStateList(R.color.palette_primary_text_color)));
                items.add(new StandardItem(context.getResources().getString(R.string.warranty_type),
                        warrantyInfo.typeName, context.getResources().getColorStateList(R.color.palette_primary_text_color)));
                items.add(new RemarkItem(context.getResources().getString(R.string.handle_warranty_description),
                        warrantyInfo.details));
            }
        }
    };

    public WarrantyAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Without a result the format gets only the name; with a result it gets the name plus the
     * status label from getStatusText.
     */
    private String formatMessage(String name) {
        return !showResult ?
                context.getString(R.string.message_warranty_format, name)
                : context.getString(R.string.message_warranty_format_result, name, getStatusText());
    }

    private String getStatusText() {
        String result = null;
        // Codes 0 to 3 map to wait, agree, refuse and cancel; for example, status 2 gives the
        // refuse string, and any other code leaves result null.
        switch (status) {
            case 0:
                result = context.getString(R.string.approve_handle_result_wait);
                break;
            case 1:
                result = context.getString(R.string.approve_handle_result_agree);
                break;
            case 2://拒绝
                result = context.getString(R.string.approve_handle_result_refuse);
                break;
            case 3://撤销
                result = context.getString(R.string.approve_handle_result_cancel);
                break;
        }
        return result;
    }

    /**
     * Stores the record only; the rows stay as they were until a data-set change runs the
     * observer.
     */
    public void setWarrantyInfo(WarrantyInfo warrantyInfo) {
        this.warrantyInfo = warrantyInfo;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns BaseHolder subclasses.
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Types 1, 3, 4 and 5 each map to one holder, and any other type returns null, so each Item's
     * view type must match one of these cases.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new StandardHolder(context, parent);
                break;
            case 3:
                holder = new RemarkHolder(context, parent);
                break;
            case 4:
                holder = new TitleHolder(context, parent);
                break;
            case 5:
                holder = new BorderHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder viewHolder, int position) {
        // Calls bind on the raw holder type; the item and the holder share a view type, so each
        // holder's override receives its own item class.
        viewHolder.bind(items.get(position));
    }

    @Override
    public void destroy() {
        // Clears the rows and the pool, then unregisters the observer so that later change signals
        // no longer rebuild rows.
        items.clear();
        viewPool.clear();

        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Each implementation returns one fixed view type, which decides the holder createHolder
     * builds for it.
     */
    public interface Item {
        int getViewType();
    }

    public static abstract class BaseHolder<T extends Item> extends ItemHolder {

        BaseHolder(Context ctx, ViewGroup container, @LayoutRes int layoutRes) {
            super(ctx, container, layoutRes);
        }

        /**
         * Does nothing by default, so a holder without an override, like BorderHolder, just shows
         * its layout.
         */
        public void bind(T item) {

        }
    }

    /**
     * A label and value row; the colour list is applied only to the value text.
     */
    private static class StandardItem implements Item {
        private final CharSequence title;
        private final CharSequence value;
        private final ColorStateList textColor;

        public StandardItem(final CharSequence title, final CharSequence value, final ColorStateList textColor) {
            this.title = title;
            this.value = value;
            this.textColor = textColor;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getValue() {
            return value;
        }

        public ColorStateList getTextColor() {
            return textColor;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }


    public static class StandardHolder extends BaseHolder<StandardItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        public StandardHolder(Context ctx, ViewGroup container) {
            super(ctx, container, R.layout.adapter_leave_info_standard);
        }

        @Override
        public void bind(StandardItem item) {
            super.bind(item);
            title.setText(item.getTitle());
            desc.setText(item.getValue());
            desc.setTextColor(item.getTextColor());
        }
    }

    /**
     * Holds a label and the free-text description shown under it.
     */
    public static class RemarkItem implements Item {
        private String title;
        private String reason;

        RemarkItem(String title, String reason) {
            this.title = title;
            this.reason = reason;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    public static class RemarkHolder extends BaseHolder<RemarkItem> {
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.title)
        TextView title;

        RemarkHolder(Context ctx, ViewGroup container) {
            super(ctx, container, R.layout.adapter_leave_remark);
        }

        @Override
        public void bind(RemarkItem item) {
            super.bind(item);
            // The description goes into the info view and the label into the title view.
            this.info.setText(item.reason);
            this.title.setText(item.title);
        }
    }

    /**
     * Holds the ready-made heading line from formatMessage.
     */
    public static class TitleItem implements Item {
        private String title;

        TitleItem(String title) {
            this.title = title;
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    public static class TitleHolder extends BaseHolder<TitleItem> {
        @BindView(R.id.title)
        TextView title;

        public TitleHolder(Context ctx, ViewGroup container) {
            super(ctx, container, R.layout.adapter_leave_title);
        }

        @Override
        public void bind(TitleItem item) {
            super.bind(item);
            title.setText(item.title);
        }
    }

    public static class BorderItem implements Item {
        @Override
        public int getViewType() {
            return 5;
        }
    }

    /**
     * Shows only the border layout; it has no views to fill, so it keeps the empty default bind.
     */
    public static class BorderHolder extends BaseHolder<BorderItem> {
        public BorderHolder(Context ctx, ViewGroup container) {
            super(ctx, container, R.layout.adapter_attendance_border);
        }
    }
}
