/*
 * Displays a list of PracticeItem entries, and each entry picks its row layout by view type. Type
 * 1 is a title and description row, 2 is a remark row with a fixed title, and 3 is a border row.
 * createHolder builds the holder for a type, and bindHolder hands that holder the context and the
 * item at the position. While items is null the adapter reports zero rows.
 */
package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.List;

public class PracticeAdapter extends ContextAdapter {
    private List<PracticeItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder here comes from createHolder.
        bindHolder((PracticeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Types 1 to 3 map to StandardHolder, InfoHolder and BorderHolder; any other type yields null.
     */
    public PracticeHolder createHolder(ViewGroup parent, int viewType) {
        PracticeHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new StandardHolder(context, parent);
                break;
            case 2:
                holder = new InfoHolder(context, parent);
                break;
            case 3:
                holder = new BorderHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(PracticeHolder holder, int position) {
        holder.bind(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Needs items to be non-null; with a null list getItemCount reports zero, so no position
        // should be asked for.
        return items.get(position).getViewType();
    }

    public interface PracticeItem {

        int getViewType();
    }

    /**
     * Base holder whose bind does nothing by default, so a subclass that does not override it,
     * such as BorderHolder, shows its layout unchanged.
     */
    public abstract static class PracticeHolder<II extends PracticeItem> extends ItemHolder {

        PracticeHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(Context context, II item) {

        }
    }
    
    public static class StandardHolder extends PracticeHolder<StandardItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_info_standard);
        }

        /**
         * Copies the item's title and description straight into the two TextViews.
         */
        @Override
        public void bind(Context context, StandardItem item) {
            super.bind(context, item);
            title.setText(item.getTitle());
            desc.setText(item.getDesc());
        }
    }

    public static class BorderHolder extends PracticeHolder<PracticeItem> {

        BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }
    }

    public static class InfoHolder extends PracticeHolder<RemarkItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.info)
        TextView info;

        InfoHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_remark);
        }

        /**
         * The title always comes from a string resource, the item supplies nothing, and info keeps
         * whatever the layout gives it.
         */
        @Override
        public void bind(Context context, RemarkItem item) {
            super.bind(context, item);
            title.setText(context.getResources().getString(R.string.quality_student_photo_instruction));
        }
    }

    /**
     * Type 1 row data read by StandardHolder.
     */
    public static class StandardItem implements PracticeItem {
        private CharSequence title;
        private CharSequence desc;

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getDesc() {
            return desc;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Type 2 marker with no data; InfoHolder fills in its own title.
     */
    public static class RemarkItem implements PracticeItem {

        @Override
        public int getViewType() {
            return 2;
        }
    }

    protected PracticeAdapter() {
        super(null);
    }
}
