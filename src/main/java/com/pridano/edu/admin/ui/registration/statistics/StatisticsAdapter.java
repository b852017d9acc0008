/*
 * Shows one row per student binding in a RecyclerView, with the name, seat number and a coloured
 * bound or not-bound label. The fragment hands over bindings with setBindings and then notifies
 * the adapter. The registered data observer then rebuilds the display list from the bindings.
 * getItemCount, getItemViewType and bindHolder all read only that rebuilt list, so new bindings do
 * not show until a change notification runs the observer.
 */
package com.pridano.edu.admin.ui.registration.statistics;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.StudentBinding;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAdapter extends ContextAdapter {

    /**
     * Display rows, rebuilt from bindings by dataObserver; every position the RecyclerView asks
     * about indexes this list.
     */
    private final List<ViewTypeItem> items = new ArrayList<>();
    /**
     * Raw input set by setBindings; not shown until an onChanged rebuild copies it into items.
     */
    private final List<StudentBinding> bindings = new ArrayList<>();
    // Rebuilds the display items from the bindings whenever the data set changes.
    private RecyclerView.AdapterDataObserver dataObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    items.clear();
                    // Null entries are skipped, but the colour parity still comes from the index
                    // in bindings: for [a, null, c] both a (index 0) and c (index 2) are
                    // highlighted and end up next to each other.
                    if (!bindings.isEmpty()) {
                        int size = bindings.size();
                        for (int i = 0; i < size; i++) {
                            StudentBinding binding = bindings.get(i);
                            if (binding == null) {
                                continue;
                            }
                            // Rows alternate between two background colours.
                            boolean highlighted;
                            if (i % 2 == 0) {
                                highlighted = true;
                            } else {
                                highlighted = false;
                            }
                            StudentItem item = new StudentItem(binding, highlighted);
                            items.add(item);
                        }
                    }
                }
            };
    private final Fragment host;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built by createHolder is an ItemHolder, so the cast holds for the types
        // this adapter produces.
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    StatisticsAdapter(Context context, Fragment host) {
        super(context);
        this.host = host;
        // Registering here means any notifyDataSetChanged, from the fragment or elsewhere,
        // rebuilds items before they are read again.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Empties only the bindings; items stay as they are until the next onChanged rebuild.
     */
    void clearItems() {
        if (bindings != null) {
            bindings.clear();
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach it; the caller must notify the adapter afterwards.
     */
    void setBindings(List<StudentBinding> bindings) {
        this.bindings.clear();
        this.bindings.addAll(bindings);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        ItemHolder holder = null;
        switch (viewType) {
            case StudentItem.TYPE: {
                holder = new BindHolder(context, parent);
            }
            break;
            case 1: {
                holder = new TodoHolder(context, parent);
            }
            break;
            default: {
            }
            break;
        }
        return holder;
    }

    public void bindHolder(ItemHolder holder, int position) {
        // Passes the host fragment along with the item; the holder's bindItem decides what to
        // draw.
        holder.bindItem(host, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // Unregisters before clearing, so the clears cannot trigger another rebuild.
        unregisterAdapterDataObserver(dataObserver);
        if (items != null) {
            items.clear();
        }
        if (bindings != null) {
            bindings.clear();
        }
    }

    /**
     * Wraps one binding together with its row parity and turns it into display text and colours.
     */
    private static class StudentItem implements ViewTypeItem {

        private final boolean highlighted;
        private final StudentBinding binding;
        private final Student student;
        static final int TYPE = 2;

        StudentItem(StudentBinding binding, boolean highlighted) {
            this.binding = binding;
            // The student is read once here; a null student makes both text getters return null.
            this.student = binding.student;
            this.highlighted = highlighted;
        }

        String getSeatNo() {
            return this.student != null ? this.student.seatNo : null;
        }

        String name() {
            return this.student != null ? this.student.name : null;
        }

        String getBindStatusText(Context context) {
            if (this.binding.bindStatus) {
                return context.getString(R.string.statistics_binding);
            } else {
                return context.getString(R.string.statistics_not_binding);
            }
        }

        /**
         * Returns a resolved colour value for setTextColor, not a resource id.
         */
        int getBindStatusColor(Context context) {
            final int color;
            if (this.binding.bindStatus) {
                color = R.color.palette_primary_color;
            } else {
                color = R.color.palette_quaternary_color;
            }
            return ContextCompat.getColor(context, color);
        }

        /**
         * Returns a resource id for setBackgroundResource: even binding indexes get white and odd
         * ones the other palette colour.
         */
        int getBackgroundColorRes() {
            if (this.highlighted) {
                return R.color.palette_white;
            } else {
                return R.color.color_f5faff;
            }
        }

        @Override
        public int getViewType() {
            return TYPE;
        }

    }

    /**
     * Row holder for StudentItem; its view fields are filled by
     * StatisticsAdapter$BindHolder_ViewBinding.
     */
    static class BindHolder extends ItemHolder<StudentItem> {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.seat_no)
        TextView seatNo;
        @BindView(R.id.content_group)
        View contentGroup;
        @BindView(R.id.bind_status)
        TextView bindStatus;

        private final Context context;

        BindHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_statistics_standard);
            this.context = context;
        }

        @Override
        public void bindItem(Fragment host, StudentItem item) {
            // All four views are set again on every bind, so a recycled holder keeps no text or
            // colour from its earlier row.
            super.bindItem(host, item);
            this.name.setText(item.name());
            this.seatNo.setText(item.getSeatNo());
            this.bindStatus.setText(item.getBindStatusText(context));

            int contentGroupColorRes = item.getBackgroundColorRes();
            this.contentGroup.setBackgroundResource(contentGroupColorRes);

            int bindStatusColor = item.getBindStatusColor(context);
            this.bindStatus.setTextColor(bindStatusColor);
        }

    }

    /**
     * Holder for view type 1; it uses the base no-op bindItem, so its layout is shown without any
     * data.
     */
    public static class TodoHolder extends ItemHolder<ViewTypeItem> {

        public TodoHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    public static abstract class ItemHolder<TI extends ViewTypeItem>
            extends com.pridano.edu.admin.base.adapter.ItemHolder {

        ItemHolder(Context context, ViewGroup parent, int itemLayoutRes) {
            super(context, parent, itemLayoutRes);
        }

        /**
         * No-op by default; subclasses override it to fill their views from the item.
         */
        public void bindItem(Fragment host, TI t) {

        }

    }

    public interface ViewTypeItem {

        /**
         * The value picks the holder class in createHolder.
         */
        int getViewType();

    }

}
