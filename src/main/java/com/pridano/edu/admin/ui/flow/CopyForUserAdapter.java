/*
 * Grid adapter that shows one avatar-and-name cell for each user in a list of Mine objects.
 * setMines only stores the list. The rows shown are rebuilt from it by a data observer that the
 * adapter registers on itself, so a caller must call notifyDataSetChanged after setMines for the
 * change to appear. Each non-null Mine becomes a MineItem, whose view type 1 selects UserHolder,
 * and bindHolder hands that item to the holder. destroy unregisters the observer and empties the
 * rows.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.Mine;
import android.support.v7.widget.RecyclerView;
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

public class CopyForUserAdapter extends ContextAdapter {
    private List<Mine> mines;
    private List<FlowItem> items = new ArrayList<>();
    /**
     * Runs on every notifyDataSetChanged. It clears items and wraps each non-null Mine, so a list
     * [a, null, b] yields two rows. When ListUtils.isNotEmpty rejects the list, no rows remain.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (ListUtils.isNotEmpty(mines)) {
                for (Mine mine : mines) {
                    if (mine != null) {
                        items.add(new MineItem(mine));
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    CopyForUserAdapter(Context context) {
        super(context);
        // Registered on itself so that its own notifyDataSetChanged rebuilds items. destroy
        // removes it again.
        registerAdapterDataObserver(dataObserver);
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        // Only view type 1 is handled, and any other type leaves holder null.
        switch (viewType) {
            case 1: {
                holder = new UserHolder(context, parent);
                break;
            }
        }
        return holder;
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        // Position indexes the list built by the last change notification.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each MineItem reports type 1, so every row uses UserHolder.
        return items.get(position).getViewType();
    }

    /**
     * Stores the reference only. items are not rebuilt until notifyDataSetChanged runs the
     * observer.
     */
    void setMines(List<Mine> mines) {
        this.mines = mines;
    }

    /**
     * Base holder whose bind does nothing. Subclasses override it for their concrete item type.
     */
    static abstract class ItemViewHolder<TI extends FlowItem> extends ItemHolder {
        ItemViewHolder(Context context, ViewGroup parent, int itemId) {
            super(context, parent, itemId);
        }

        void bind(TI item) {
            // ignore.
        }
    }

    static class UserHolder extends ItemViewHolder<MineItem> {
        private final Context context;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.user_name)
        TextView userName;

        UserHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_flow_copy_for_user);
            this.context = context;
        }

        /**
         * Loads headImage as a circle-cropped avatar, showing the default head icon while loading
         * and on failure, then sets the user name.
         */
        @Override
        void bind(MineItem item) {
            super.bind(item);
            Mine mine = item.mine;
            GlideApp.with(context)
                    .load(mine.headImage)
                    .placeholder(R.drawable.icon_mine_top_head)
                    .error(R.drawable.icon_mine_top_head)
                    .circleCrop()
                    .into(avatar);
            userName.setText(mine.userName);
        }
    }

    /**
     * Wraps one Mine so that it can report a view type to the adapter.
     */
    private static class MineItem implements FlowItem {
        private final Mine mine;

        MineItem(Mine mine) {
            this.mine = mine;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    public interface FlowItem {
        int getViewType();
    }

    /**
     * Unregistering stops later change notifications from refilling items after they are cleared.
     */
    @Override
    public void destroy() {
        super.destroy();
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }
}
