/*
 * Adapts a list of web menu items for a RecyclerView, showing each as a row with an icon and a
 * title that reports the item's action when tapped. The caller sets the raw list with setMenuItems
 * and must then call notifyDataSetChanged. On that full change, the adapter's own data observer
 * rebuilds the displayed entries from the list, wrapping each non-null item in a NormalItem. View
 * types come from the entries, holders are created per type, and binding passes each entry and the
 * shared listener to its holder.
 */
package com.pridano.edu.admin.ui.webkit.popup;

import android.content.Context;
import android.edu.admin.business.domain.webkit.WebkitMenuItem;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import android.ui.adapter.BaseViewHolder;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Webkit 菜单
 *
 */
public class WebkitMenuAdapter extends ContextAdapter {
    /**
     * Entries actually displayed; the item count, the view types and binding all read this list,
     * never the raw list.
     */
    private List<MenuEntry> items;
    /**
     * Raw items from the caller; this may be null, and it is not read until the next full data
     * change.
     */
    private List<WebkitMenuItem> list;
    private ItemActionListener listener;

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemInserted leave items
     * untouched. Null items are dropped, so a list of three with one null shows two rows, and a
     * null or empty list shows none.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // 正常Item
            if (!ListUtils.isNullOrEmpty(list)) {
                for (WebkitMenuItem item : list) {
                    if (item != null) {
                        items.add(new NormalItem(item));
                    }
                }
            }
        }
    };

    public WebkitMenuAdapter(Context context) {
        super(context);
        this.items = new ArrayList<>();
        // Registered here so the observer is in place before any notification reaches the adapter.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    /**
     * Create Holder
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // Every entry built by the observer is a NormalItem, so only TYPE_NORMAL arrives here; any
        // other type returns null.
        switch (viewType) {
            case MenuEntry.ViewType.TYPE_NORMAL: {
                holder = new NormalHolder(context, parent);
            } break;
        }
        return holder;
    }

    /**
     * Bind Holder
     */
    @SuppressWarnings("unchecked")
    public void bindHolder(BaseHolder holder, int position) {
        MenuEntry item = items.get(position);
        // The raw BaseHolder accepts any entry, hence the unchecked warning; the entry's own view
        // type chose the holder, so the two match.
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    void setMenuItems(List<WebkitMenuItem> items) {
        this.list = items;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Menu Item
     */
    public interface MenuEntry {
        /**
         * ViewType
         */
        interface ViewType {
            int TYPE_NORMAL = 0x00000001;
        }

        /**
         * Get View Type
         */
        int getViewType();
    }

    /**
     * Item Action Listener
     */
    public interface ItemActionListener {
        /**
         * On Item Action
         */
        void onItemAction(String action);
    }

    /**
     * 普通的Item
     */
    public static class NormalItem implements MenuEntry {
        private final WebkitMenuItem item;

        public NormalItem(WebkitMenuItem item) {
            this.item = item;
        }

        @Override
        public int getViewType() {
            return ViewType.TYPE_NORMAL;
        }
    }

    /**
     * Normal
     */
    public static class NormalHolder extends BaseHolder<NormalItem> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;

        NormalHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_webkit_menu_item);
        }

        @Override
        public void bind(final NormalItem item, final ItemActionListener listener) {
            super.bind(item, listener);
            final WebkitMenuItem menuItem = item.item;
            Context context = itemView.getContext();
            title.setText(menuItem.title);
            GlideApp.with(context)
                    .load(menuItem.src)
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .dontAnimate()
                    .into(icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemAction(menuItem.action);
                    }
                }
            });
        }
    }


    /**
     * 基类Holder
     */
    public static abstract class BaseHolder<HH extends MenuEntry> extends BaseViewHolder {

        BaseHolder(Context context, ViewGroup parent, int resource) {
            super(context, parent, resource);
        }

        /**
         * Bind Data
         */
        public void bind(HH item, ItemActionListener listener){}
    }
}
