/*
 * RecyclerView adapter for the user detail board, which lists rows built from the current Mine.
 * The list is rebuilt only when the adapter's own observer sees notifyDataSetChanged: a null Mine
 * gives no rows. Otherwise it gives a border, the avatar, the user name, one row per non-null duty
 * and the school name. Items report view types 1 to 3, createHolder maps them to holders, and
 * bindHolder passes the item, the hosting Fragment and the listener to them. Only an avatar tap is
 * reported back.
 */
package com.pridano.edu.admin.ui.mine;

import android.content.Context;
import android.edu.admin.business.domain.Duty;
import android.edu.admin.business.domain.HeadImage;
import android.edu.admin.business.domain.Mine;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.image.GlideApp;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户界面
 *
 */

class MineBoardAdapter
        extends ContextAdapter {
    private final List<MineBoardItem> items = new ArrayList<>();
    private final Fragment fragmentManager;
    /**
     * For example, a Mine with duties [A, null, B] yields border, avatar, user name, A, B and
     * school, which is 6 rows.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // With no Mine the list stays empty and getItemCount returns 0.
            if (mine != null) {
                items.add(new MineBoardBorderItem());
                items.add(new MineBoardAvatarItem(mine));
                items.add(new MineBoardDetailItem(context.getResources()
                        .getString(R.string.user_name), mine.userName));
                // Null or empty duties add no rows, and null entries are skipped one by one.
                if (mine.duties != null && !mine.duties.isEmpty()) {
                    for (Duty duty : mine.duties) {
                        if (duty == null) continue;
                        // Each duty row uses the duty's title as the label and its name as the
                        // value.
                        items.add(new MineBoardDetailItem(duty.title,
                                duty.name));
                    }
                }
                items.add(new MineBoardDetailItem(context.getResources()
                        .getString(R.string.school_name), mine.schoolName));
            }
        }
    };
    /**
     * Declared after the observer but read only when onChanged runs, so the order of the fields
     * does not matter.
     */
    private Mine mine;
    private MineBoardListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                              parent
            , int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder
            , int position) {
        // Every holder from createHolder is a MineBoardItemHolder, so this cast holds for types 1
        // to 3.
        bindHolder((MineBoardItemHolder) holder, position);
    }

    public MineBoardAdapter(Context context, Fragment
            fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        // Registering here means the first notifyDataSetChanged already builds the rows.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Stores the Mine only; the caller must call notifyDataSetChanged to rebuild the rows.
     */
    public void setMine(Mine mine) {
        this.mine = mine;
    }

    /**
     * Updates the shared Mine in place, so the avatar row picks up the new image when it is bound
     * again; it is ignored if either is null.
     */
    public void updateHeadImage(HeadImage headImage) {
        if (headImage != null && mine != null) this.mine.headImage = headImage
                .headImage;
    }

    public void setListener(MineBoardListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Types 1, 2 and 3 give the border, avatar and detail holders; any other type returns null.
     */
    public MineBoardItemHolder createHolder(ViewGroup parent, int viewType) {
        MineBoardItemHolder itemHolder = null;
        switch (viewType) {
            case 1: {
                itemHolder = new MineBoardBorderHolder(context, parent);
                break;
            }
            case 2: {
                itemHolder = new AvatarHolder(context, parent);
                break;
            }
            case 3: {
                itemHolder = new StandardHolder(context, parent);
                break;
            }
            default:
                break;
        }
        return itemHolder;
    }

    public void bindHolder(MineBoardItemHolder holder, int position) {
        // The item's view type guarantees that it matches the holder's generic type.
        holder.bind(fragmentManager, items.get(position), listener);
    }

    @Override
    public void destroy() {
        // Detaches the observer and empties the rows, so later notifications no longer rebuild
        // them.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    public interface MineBoardItem {
        int getViewType();
    }

    private static class MineBoardBorderItem
            implements MineBoardItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static class MineBoardAvatarItem
            implements MineBoardItem {
        private final Mine mine;

        public MineBoardAvatarItem(Mine mine) {
            this.mine = mine;
        }

        public Mine getMine() {
            return mine;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static class MineBoardDetailItem
            implements MineBoardItem {
        private final CharSequence title;
        private final CharSequence text;

        public MineBoardDetailItem(CharSequence title, CharSequence text) {
            this.title = title;
            this.text = text;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getText() {
            return text;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Unlike the mine adapter's holder, this base class is concrete; its bind does nothing, which
     * is all the border row needs.
     */
    public static class MineBoardItemHolder<I extends MineBoardItem>
            extends com.pridano.edu.admin.base.adapter.ItemHolder {
        public MineBoardItemHolder(Context context, ViewGroup parent, int
                resId) {
            super(context, parent, resId);
        }

        public void bind(Fragment fragmentManager
                , I item
                , MineBoardListener listener) {
        }
    }

    public static class MineBoardBorderHolder
            extends MineBoardItemHolder<MineBoardBorderItem> {
        public MineBoardBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_board_border);
        }
    }

    public static class AvatarHolder
            extends MineBoardItemHolder<MineBoardAvatarItem> {
        @BindView(R.id.avatar) ImageView avatar;

        public AvatarHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_board_avatar);
        }

        @Override
        public void bind(Fragment fragmentManager
                , MineBoardAvatarItem item
                , MineBoardListener listener) {
            super.bind(fragmentManager, item, listener);
            final Mine mine = item.getMine();
            // The placeholder and error share one drawable, so a missing Mine or a failed load
            // shows the default head, cropped to a circle.
            GlideApp.with(fragmentManager)
                    .load(mine != null ? mine.headImage : null)
                    .placeholder(R.drawable.icon_head_address)
                    .error(R.drawable.icon_head_address)
                    .circleCrop()
                    .into(new DrawableImageViewTarget(avatar));

            // Taps are reported only when both the Mine and the listener are non-null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mine != null && listener != null)
                        listener.onAvatarClick(mine);
                }
            });
        }
    }

    public static class StandardHolder
            extends MineBoardItemHolder<MineBoardDetailItem> {
        @BindView(R.id.title) TextView title;
        @BindView(R.id.text) TextView text;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_board_standard);
        }

        @Override
        public void bind(Fragment fragmentManager
                , MineBoardDetailItem item
                , MineBoardListener listener) {
            super.bind(fragmentManager, item, listener);
            // The label and value are set as given; a null value clears the text.
            title.setText(item.getTitle());
            text.setText(item.getText());
        }
    }

    /**
     * The only callback: a tap on the avatar row, with the Mine it shows.
     */
    public interface MineBoardListener {
        void onAvatarClick(Mine mine);
    }
}
