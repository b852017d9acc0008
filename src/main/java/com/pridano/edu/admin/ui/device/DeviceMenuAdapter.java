/*
 * Backs a popup menu list. Callers hand in MenuPopupItem objects, and a registered data observer
 * rebuilds a list of wrapped items whenever notifyDataSetChanged runs. Each wrapped item reports
 * view type 1, so createHolder builds a NormalHolder for it. Binding sets the row title and sends
 * row taps to a MenuItemClickListener with the item's type and title. setMenuItems alone changes
 * nothing shown until a full data change notification arrives.
 */
package com.pridano.edu.admin.ui.device;

import android.content.Context;
import android.edu.admin.business.domain.MenuPopupItem;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceMenuAdapter extends ContextAdapter {
    /**
     * This is the caller's list. It is read only inside the observer, so edits to it show up at
     * the next full notification.
     */
    private List<MenuPopupItem> menuItems;
    /**
     * This is what the adapter actually serves: the count, view types and binding all read it, not
     * menuItems.
     */
    private final List<MenuItem2> items = new ArrayList<>();
    /**
     * This rebuilds only on onChanged, and item range notifications do not rebuild it. Null
     * entries are skipped, so [A, null, B] yields two rows.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (!ListUtils.isNullOrEmpty(menuItems)) {
                for (MenuPopupItem item : menuItems) {
                    if (item != null) {
                        items.add(new MenuItemWrapper(item));
                    }
                }
            }
        }
    };
    private MenuItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MenuItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DeviceMenuAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    public void setMenuItems(List<MenuPopupItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * viewType comes from getItemViewType, and 1 is the only type handled, matching
     * MenuItemWrapper.
     */
    public MenuItemHolder createHolder(ViewGroup parent, int viewType) {
        MenuItemHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new NormalHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(MenuItemHolder holder, int position) {
        // The listener is passed at bind time, so a listener set later reaches only rows bound
        // after that.
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This delegates to the wrapper, so every row currently reports type 1.
        return items.get(position).getViewType();
    }

    public static class NormalHolder extends MenuItemHolder<MenuItemWrapper> {
        @BindView(R.id.title)
        TextView title;

        NormalHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_device_menu);
        }

        @Override
        public void bind(MenuItemWrapper item, final MenuItemClickListener l) {
            super.bind(item, l);
            // The row reads the wrapped item directly; the wrapper adds nothing but the view type.
            final MenuPopupItem popupItem = item.item;
            title.setText(popupItem.title);
            // Each bind replaces the click listener from an earlier bind of this recycled row, so
            // a tap reports the item now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (l != null) {
                        // The item's type is reported as the status, together with its title.
                        l.onItemClick(popupItem.type, popupItem.title);
                    }
                }
            });
        }
    }

    static class MenuItemWrapper implements MenuItem2 {
        private MenuPopupItem item;

        MenuItemWrapper(MenuPopupItem item) {
            this.item = item;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    interface MenuItemClickListener {
        void onItemClick(int status, String name);
    }

    public interface MenuItem2 {
        int getViewType();
    }

    public static abstract class MenuItemHolder<HH extends MenuItem2> extends ItemHolder {
        protected MenuItemHolder(Context context, ViewGroup parent, int layoutRes) {
            super(context, parent, layoutRes);
        }

        /**
         * This is an empty default; subclasses override it to fill their views.
         */
        public void bind(HH item, MenuItemClickListener l) {

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // After this call, notifications no longer rebuild items.
        unregisterAdapterDataObserver(dataObserver);
    }
}
