/*
 * Adapts a list of MenuPopupItem into RecyclerView rows for MenuPopup. setList copies the items
 * into the adapter's own list. onBindViewHolder fills a MenuHolder with the icon and title and
 * sets a click listener on the row. A tap forwards the item's action string to whichever
 * ActionListener is set at that moment.
 */
package com.pridano.edu.admin.widget.menu;

import android.content.Context;
import android.edu.admin.business.domain.MenuPopupItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a {@link MenuPopup}: one icon and title per {@link MenuPopupItem}. A tap reports the
 * item's action to the {@link ActionListener}.
 */
public class MenuAdapter extends ContextAdapter<MenuAdapter.MenuHolder> {

    /**
     * This is the adapter's own copy, so later changes to the caller's list reach the rows only
     * through another setList call.
     */
    private final List<MenuPopupItem> items = new ArrayList<>();
    private ActionListener actionListener;

    public MenuAdapter(Context context) {
        super(context);
    }

    /** Replaces the rows; a null list leaves none. */
    public void setList(List<MenuPopupItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Notifies on every call, including when an empty list is replaced by an empty or null
        // one.
        notifyDataSetChanged();
    }

    /** Read at tap time, so a listener set after show() still gets the taps. */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        // item is final, so the click listener captures this position's item; a recycled holder
        // gets a new listener when it is bound again.
        final MenuPopupItem item = items.get(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // A tap is ignored while no listener is set.
                    actionListener.onAction(item.action);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the action string of the tapped MenuPopupItem, exactly as it is stored in
     * item.action.
     */
    public interface ActionListener {
        void onAction(String actionType);
    }

    static class MenuHolder extends ItemHolder {
        private final ImageView icon;
        private final TextView title;

        MenuHolder(Context context, ViewGroup parent) {
            // ItemHolder receives the context, the parent and the row layout; the icon and title
            // views are looked up once here and reused on every bind.
            super(context, parent, R.layout.menu_popup_adapter_item);
            icon = (ImageView) itemView.findViewById(R.id.menu_popup_icon);
            title = (TextView) itemView.findViewById(R.id.menu_popup_title);
        }

        void bind(MenuPopupItem item) {
            title.setText(item.title);
            // An item without an icon shows its title alone.
            if (item.icon != 0) {
                icon.setImageResource(item.icon);
                icon.setVisibility(View.VISIBLE);
            } else {
                // Clearing the drawable leaves no image from a recycled row's previous item.
                icon.setImageDrawable(null);
                icon.setVisibility(View.GONE);
            }
        }
    }
}
