/*
 * Lists selectable attendance configs in a RecyclerView as one border row, one title row, then one
 * row per non-null config. Only the adapter's own data observer, registered in the constructor,
 * rebuilds the item list. So a change to the configs or to the name and alias shows only after
 * notifyDataSetChanged. Tapping an unchecked config row makes that config the only checked one,
 * passes its name to the outside listener and triggers that rebuild. destroy unregisters the
 * observer and empties the rows.
 */
package com.pridano.edu.admin.ui.attendance.supplement;

import android.content.Context;
import android.edu.admin.business.domain.AttendanceConfig;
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

import java.util.ArrayList;
import java.util.List;

public class AttendanceSupplementAdapter extends ContextAdapter {

    /**
     * Row models read by getItemCount and getItemViewType; the list stays empty until the first
     * onChanged, so nothing is shown before then.
     */
    private List<SupplementItem> items = new ArrayList<>();
    /**
     * Held by reference; itemListener writes the check state straight into these objects.
     */
    private List<AttendanceConfig> configs;

    /**
     * Outside listener, told the picked name only after the check flags have been updated.
     */
    private OnItemCheckListener listener;
    private String name;
    private String alias;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    AttendanceSupplementAdapter(Context context) {
        super(context);

        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // View types 1, 2 and 3 come from TitleItem, ConfigItem and LeaveBorderItem; any other
        // value leaves the holder null.
        switch (viewType) {
            case 1: {
                holder = new TitleHolder(context, parent);
                break;
            }
            case 2: {
                holder = new TextHolder(context, parent, itemListener);
                break;
            }
            case 3: {
                holder = new LeaveBorderHolder(context, parent);
                break;
            }
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The raw BaseHolder call gives each item to a holder created for that item's own view
        // type, so the item and holder types match.
        holder.bind(items.get(position));
    }

    abstract static class BaseHolder<II extends SupplementItem> extends ItemHolder {
        BaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }
        /**
         * The default bind does nothing, which is all LeaveBorderHolder needs.
         */
        void bind(II item) {

        }
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilds the rows: border, title, then one row per config
            items.clear();
            items.add(new LeaveBorderItem());
            items.add(new TitleItem(name, alias));
            // configs must be set before the first change notice; null entries are skipped and get
            // no row.
            for (AttendanceConfig config : configs) {
                if (config != null) {
                    items.add(new ConfigItem(config));
                }
            }
        }
    };

    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);

        // After destroy the list stays empty, because the observer that refills it has been
        // removed.
        items.clear();
    }

    public interface SupplementItem {
        int getViewType();
    }

    private static class ConfigItem implements SupplementItem {

        /**
         * The same object as in the configs list, so isCheck changes made by the listener show up
         * on the next bind.
         */
        final AttendanceConfig config;

        ConfigItem(AttendanceConfig config) {
            this.config = config;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static class TitleItem implements SupplementItem {

        public TitleItem(String name, String alias) {
            this.name = name;
            this.alias = alias;
        }

        String name;
        String alias;

        @Override
        public int getViewType() {
            return 1;
        }

    }

    private static class LeaveBorderItem implements SupplementItem {

        @Override
        public int getViewType() {
            return 3;
        }
    }

    public static class TitleHolder extends BaseHolder<TitleItem> {

        private Context context;

        @BindView(R.id.name)
        TextView name;

        public TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_supplement_title);
            this.context = context;
        }

        @Override
        void bind(TitleItem item) {
            super.bind(item);
            // Name and alias fill the two arguments of message_attendance_format, using whatever
            // setNameAndAlias last stored.
            String message = context.getResources().getString(R.string.message_attendance_format, item.name, item.alias);
            name.setText(message);
        }
    }

    public static class LeaveBorderHolder extends BaseHolder<LeaveBorderItem> {

        public LeaveBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_border);
        }

    }

    static class TextHolder extends BaseHolder<ConfigItem> {
        private OnItemCheckListener listener;
        private Context context;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.check)
        ImageView check;

        TextHolder(Context context, ViewGroup parent, OnItemCheckListener listener) {
            super(context, parent, R.layout.adapter_attendance_supplement);
            this.listener = listener;
            this.context = context;
        }

        @Override
        void bind(ConfigItem item) {
            super.bind(item);
            final AttendanceConfig config = item.config;
            // checked is read once per bind, and the click handler uses this captured value, so a
            // tap sees new state only after a rebind.
            final boolean checked = config.isCheck;

            title.setText(config.title);
            // Checked rows use the primary colour and the selected radio icon; unchecked rows use
            // the primary text colour and the plain icon.
            title.setTextColor(android.support.v4.content.ContextCompat.getColor(context, checked ? R.color.palette_primary_color : R.color.palette_primary_text_color));
            check.setImageResource(checked ? R.drawable.icon_leave_radio_s : R.drawable.icon_leave_radio_n);

            // Only an unchecked row reports a new selection
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !checked) {
                        listener.onItemChecked(config.name);
                    }
                }
            });
        }

    }

    void setConfigs(List<AttendanceConfig> configs) {
        // Kept by reference, not copied; call notifyDataSetChanged afterwards to rebuild the rows.
        this.configs = configs;
    }

    private final OnItemCheckListener itemListener = new OnItemCheckListener() {
        @Override
        public void onItemChecked(String name) {
            // Single selection by name: a config is checked exactly when its name equals the
            // tapped one. With names A, B and C, a tap on B leaves only B checked; two configs
            // sharing a name would both end up checked.
            for (AttendanceConfig config : configs) {
                if (config != null) {
                    config.isCheck = TextUtils.equals(name, config.name);
                }
            }
            if(listener != null) {
                listener.onItemChecked(name);
            }
            // Fires the data observer, which rebuilds the rows so that each TextHolder rebinds
            // with its new check state.
            notifyDataSetChanged();
        }
    };

    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckListener {
        void onItemChecked(String name);
    }

    public void setNameAndAlias(String name, String alias) {
        // Read only when the rows are rebuilt.
        this.name = name;
        this.alias = alias;
    }
}
