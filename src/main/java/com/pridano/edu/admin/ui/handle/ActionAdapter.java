/*
 * Renders a list of ItemType entries in a RecyclerView, and each entry names its own row layout
 * through getViewType. getItemViewType reads that number from the entry at a position, and
 * onCreateViewHolder turns it into a holder through createHolder. onBindViewHolder then hands the
 * same entry, with the adapter's context, to that holder's bind. The items list is the only state
 * the three callbacks share, so its size, its view types and the holders created must agree at
 * every position.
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

import java.util.ArrayList;
import java.util.List;

public class ActionAdapter extends ContextAdapter {

    /**
     * VIEW_STANDARD, VIEW_INFO and VIEW_BORDER are the keys createHolder switches on. A new row
     * kind needs a fresh number here and a matching case there.
     */
    public final static int VIEW_STANDARD = 1;

    public final static int VIEW_INFO = 2;

    public final static int VIEW_BORDER = 3;

    public interface ItemType {

        int getViewType();

    }

    public static class StandardItem implements ItemType {

        private CharSequence title;

        private CharSequence description;

        public StandardItem() {
        }

        public StandardItem(CharSequence title, CharSequence description) {
            this.title = title;
            this.description = description;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getDescription() {
            return description;
        }

        @Override
        public int getViewType() {
            return VIEW_STANDARD;
        }
    }

    public static class InfoItem implements ItemType {

        InfoItem() {
        }

        @Override
        public int getViewType() {
            return VIEW_INFO;
        }
    }

    /**
     * Typed by its item class, so each subclass overrides bind with its concrete item. The empty
     * base bind leaves EmptyHolder showing its inflated layout as is.
     */
    public static abstract class BaseHolder<II extends ItemType> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int mId) {
            super(context, parent, mId);
        }

        public void bind(Context context, II item) {

        }
    }

    public static class StandardHolder extends BaseHolder<StandardItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.desc)
        TextView desc;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_info_standard);
        }

        @Override
        public void bind(Context context, StandardItem item) {
            super.bind(context, item);
            title.setText(item.getTitle());
            desc.setText(item.getDescription());
        }
    }

    public static class InfoHolder extends BaseHolder<InfoItem> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.info)
        TextView info;

        InfoHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_remark);
        }

        @Override
        public void bind(Context context, InfoItem item) {
            super.bind(context, item);
            // InfoItem carries no data, so only title is set, from a string resource. The info
            // view keeps whatever the layout gives it.
            title.setText(context.getResources().getString(R.string.quality_student_photo_instruction));
        }
    }

    public static class EmptyHolder extends BaseHolder {

        EmptyHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }
    }


    private List<ItemType> items = new ArrayList<>();

    protected ActionAdapter() {
        super(null);
    }

    private RecyclerView.AdapterDataObserver dataObserver;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Any view type other than the three constants yields null.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder=null;
        switch (viewType) {
            case VIEW_STANDARD:
                holder = new StandardHolder(context, parent);
                break;
            case VIEW_INFO:
                holder = new InfoHolder(context, parent);
                break;
            case VIEW_BORDER:
                holder = new EmptyHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * Through the raw BaseHolder, the entry reaches bind unchecked. If a holder gets an entry of
     * the wrong class, for example a StandardHolder given an InfoItem, the cast in the overriding
     * bind throws ClassCastException.
     */
    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(context,items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        // dataObserver is unregistered only when it is set, since removing an observer that was
        // never registered throws.
        if (dataObserver != null) {
            unregisterAdapterDataObserver(dataObserver);
        }
    }
}
