/*
 * Feeds the grid of apply configurations. setConfigs only stores a list; the adapter's own data
 * observer rebuilds the displayed items from it each time notifyDataSetChanged is called, skipping
 * null entries. Each item is drawn by a StandardHolder with an icon loaded through GlideApp and a
 * name, and a tap reports the config's url to the ItemClickListener. getItemCount reads the
 * rebuilt items, not configs, so new configs appear only after a notify.
 */
package com.pridano.edu.admin.ui.checkin.apply;

import android.content.Context;
import android.edu.admin.business.domain.attendance.AttendanceApplyConfig;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AttendanceApplyHeadAdapter extends ContextAdapter {

    /**
     * Items actually shown; rebuilt only by dataObserver and read by getItemCount and bindHolder.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Holds the caller's list reference as given; it is read again on every notify.
     */
    private List<AttendanceApplyConfig> configs = new ArrayList<>();

    AttendanceApplyHeadAdapter(Context context) {
        super(context);
        // Registered in the constructor so every notify rebuilds items; destroy unregisters it.
        registerAdapterDataObserver(dataObserver);
    }

    void setConfigs(List<AttendanceApplyConfig> configs) {
        this.configs = configs;
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Cleared first, so a null or empty configs list leaves zero rows. Null entries are
            // skipped: [a, null, b] gives two items.
            items.clear();
            if (ListUtils.isNotEmpty(configs)) {
                for (AttendanceApplyConfig config : configs) {
                    if (config != null) {
                        items.add(new ConfigItem(config));
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        // Only view type 0 yields a holder; any other type returns null.
        switch (viewType) {
            case 0:
                return new StandardHolder(context, parent);
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    public void bindHolder(BaseHolder holder, int position) {
        // The item at the position is passed with the current listener; the unchecked call relies
        // on every item being a ConfigItem, which is all dataObserver adds.
        holder.bind(context, items.get(position), itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        unregisterAdapterDataObserver(dataObserver);
    }

    static class StandardHolder extends BaseHolder<ConfigItem> {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;

        public StandardHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_attendance_config);
        }

        @Override
        public void bind(final Context context, final ConfigItem item, final ItemClickListener listener) {
            super.bind(context, item, listener);
            final AttendanceApplyConfig config = item.config;
            // The same placeholder is shown while loading and when the load fails.
            GlideApp.with(context)
                    .load(config.icon)
                    .placeholder(R.drawable.img_place_chart)
                    .error(R.drawable.img_place_chart)
                    .into(icon);
            name.setText(config.name);
            // A new listener is set on each bind, so a recycled row reports the url of the config
            // it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if (listener != null) {
                        listener.onItemClick(config.url);
                    }
                }
            });
        }
    }

    interface ItemClickListener {
        void onItemClick(String url);
    }

    /**
     * Wraps one non-null config; StandardHolder reads its config field directly.
     */
    static class ConfigItem implements AdapterItem {

        private AttendanceApplyConfig config;

        public ConfigItem(AttendanceApplyConfig config) {
            this.config = config;
        }
    }

    interface AdapterItem {

    }

    /**
     * Base for row holders; bind does nothing here, and StandardHolder calls it before filling its
     * own views.
     */
    static abstract class BaseHolder<T extends AdapterItem> extends ItemHolder {

        public BaseHolder(Context context, ViewGroup container, int layoutId) {
            super(context, container, layoutId);
        }

        public void bind(Context context, T item, ItemClickListener listener) {
        }
    }
}
