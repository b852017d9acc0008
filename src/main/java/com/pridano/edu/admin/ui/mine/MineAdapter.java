/*
 * RecyclerView adapter for the "mine" screen, which lays out a fixed menu of rows from the current
 * Mine and Version. setMine and setVersion only store values. The row list is rebuilt by the
 * adapter's own data observer when notifyDataSetChanged fires, so until then getItemCount is 0.
 * Each item reports a view type from 1 to 4, and createHolder maps that type to a holder.
 * bindHolder passes the item, the hosting Fragment and the listener to the holder's bind. Row taps
 * reach MineActionListener as avatar, action-code or version callbacks.
 */
package com.pridano.edu.admin.ui.mine;

import android.device.helper.DeviceHelper;
import android.content.Context;
import android.edu.admin.business.domain.HeadImage;
import android.edu.admin.business.domain.Mine;
import android.edu.admin.business.domain.Version;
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
 * 我显示
 *
 */

class MineAdapter
        extends ContextAdapter {
    /**
     * Rebuilt from scratch in onChanged; with the entries added there it always holds 8 rows after
     * a rebuild.
     */
    private final List<MineItem> items = new ArrayList<>();
    /**
     * Despite the name this is a Fragment; it is passed to GlideApp.with so image loads follow
     * that fragment.
     */
    private final Fragment fragmentManager;
    private MineActionListener listener;
    private Mine mine;
    private Version version;
    /**
     * Only onChanged rebuilds the list; range notifications such as notifyItemChanged leave items
     * as they are.
     */
    private RecyclerView.AdapterDataObserver dataObserver
            = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            items.add(new BorderItem());
            // The AvatarItem captures the Mine reference current at rebuild time, which may still
            // be null.
            items.add(new AvatarItem(mine));
            items.add(new BorderItem());
            // Action codes 0, 1 and 2 (password, feedback, logout) are what onActionClick
            // receives.
            items.add(new MenuItem2(R.drawable.icon_password
                    , context.getResources().getString(R.string.modify_password)
                    , 0));
            items.add(new MenuItem2(R.drawable.icon_feedback
                    , context.getResources().getString(R.string.title_feedback)
                    , 1));
            // The version may be null here; UpdateHolder then hides the new tag.
            items.add(new VersionItem(version));
            items.add(new BorderItem());
            items.add(new MenuItem2(R.drawable.icon_drop_out
                    , context.getResources().getString(R.string.logout)
                    , 2));
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                              parent
            , int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder
            , int position) {
        // Every holder built by createHolder is a MineItemHolder, so the cast holds for types 1 to
        // 4.
        bindHolder((MineItemHolder) holder, position);
    }

    MineAdapter(Context context, Fragment fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        // Registered in the constructor so that the first notifyDataSetChanged already fills
        // items.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged for a new Mine to show.
     */
    public void setMine(Mine mine) {
        this.mine = mine;
    }

    /**
     * Mutates the stored Mine in place, so the AvatarItem sharing that reference shows the new
     * image on its next bind without a list rebuild; it is ignored when either argument is null.
     */
    public void updateHeadImage(HeadImage headImage) {
        if (headImage != null && mine != null) this.mine.headImage = headImage
                .headImage;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public void setListener(MineActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's item decides its layout, for example position 1 is an AvatarItem and gives
        // type 2.
        return items.get(position).getViewType();
    }

    /**
     * Maps view types 1 to 4 to the border, avatar, menu and version holders; any other type
     * returns null.
     */
    public MineItemHolder createHolder(ViewGroup parent, int viewType) {
        MineItemHolder itemHolder = null;
        switch (viewType) {
            case 1: {
                itemHolder = new BorderHolder(context, parent);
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
            case 4: {
                itemHolder = new UpdateHolder(context, parent);
                break;
            }
            default:
                break;
        }
        return itemHolder;
    }

    public void bindHolder(MineItemHolder holder, int position) {
        // The raw MineItemHolder lets the item go to the typed bind; the item's view type
        // guarantees that it matches the holder.
        holder.bind(fragmentManager, items.get(position), listener);
    }

    @Override
    public void destroy() {
        // Stops observer rebuilds and empties the rows; the adapter then reports 0 items.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    /**
     * Each row kind returns a fixed view type that createHolder uses to choose the holder.
     */
    public interface MineItem {
        int getViewType();
    }

    /**
     * Spacer row of type 1, bound with no data.
     */
    private static class BorderItem
            implements MineItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static class AvatarItem
            implements MineItem {
        private final Mine mine;

        AvatarItem(Mine mine) {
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

    /**
     * Menu row of type 3 carrying an icon resource, a label and the action code reported on tap.
     */
    private static class MenuItem2
            implements MineItem {
        private final int iconResId;
        private final CharSequence text;
        private final int action;

        public MenuItem2(int iconResId, CharSequence text, int action) {
            this.iconResId = iconResId;
            this.text = text;
            this.action = action;
        }

        int getIconResId() {
            return iconResId;
        }

        public CharSequence getText() {
            return text;
        }

        int getAction() {
            return action;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Version row of type 4; a non-null version makes the new tag visible.
     */
    public static class VersionItem
            implements MineItem {
        private final Version version;

        VersionItem(Version version) {
            this.version = version;
        }

        public Version getVersion() {
            return version;
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    /**
     * The base bind does nothing, which is all BorderHolder needs; the other holders override it
     * and call super first.
     */
    public static abstract class MineItemHolder<I extends MineItem>
            extends com.pridano.edu.admin.base.adapter.ItemHolder {
        MineItemHolder(Context context, ViewGroup parent, int resId) {
            super(context, parent, resId);
        }

        public void bind(Fragment fragmentManager
                , I item
                , MineActionListener listener) {
        }
    }

    public static class BorderHolder
            extends MineItemHolder<BorderItem> {
        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_border);
        }
    }

    public static class AvatarHolder
            extends MineItemHolder<AvatarItem> {
        @BindView(R.id.avatar) ImageView avatar;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.duties) TextView duties;

        AvatarHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_avatar);
        }

        @Override
        public void bind(Fragment fragmentManager
                , AvatarItem item
                , MineActionListener listener) {
            super.bind(fragmentManager, item, listener);
            final Mine mine = item.getMine();
            // The placeholder and error use the same drawable, so a null Mine, null headImage or
            // failed load all show the default head, cropped to a circle.
            GlideApp.with(fragmentManager)
                    .load(mine != null ? mine.headImage : null)
                    .placeholder(R.drawable.icon_mine_top_head)
                    .error(R.drawable.icon_mine_top_head)
                    .circleCrop()
                    .into(new DrawableImageViewTarget(avatar));
            // With no Mine the name is cleared, but duties below is left untouched.
            name.setText(mine != null ? mine.userName : null);

            if (mine != null) duties.setText(mine.currentDutyName);

            // The click listener is replaced on each bind and does nothing until both mine and
            // listener are set.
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
            extends MineItemHolder<MenuItem2> {
        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.text) TextView text;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_standard);
        }

        @Override
        public void bind(Fragment fragmentManager
                , MenuItem2 item
                , MineActionListener listener) {
            super.bind(fragmentManager, item, listener);
            // Icon and label come straight from the MenuItem2; a tap passes its action code.
            icon.setImageResource(item.getIconResId());
            text.setText(item.getText());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onActionClick(item.getAction());
                }
            });
        }
    }

    public static class UpdateHolder
            extends MineItemHolder<VersionItem> {
        @BindView(R.id.version) TextView versionName;
        @BindView(R.id.tag_new) View tagNew;

        UpdateHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_update);
        }

        @Override
        public void bind(Fragment fragmentManager
                , VersionItem item
                , MineActionListener listener) {
            super.bind(fragmentManager, item, listener);
            final Version version = item.getVersion();
            // The text shows the installed app's version name and not the Version object; that
            // object only drives the tag and the click.
            final String version_Name = DeviceHelper.getAppVersionName(itemView.getContext());
            versionName.setText(version_Name);
            // INVISIBLE rather than GONE keeps the tag's space, so the row layout does not shift.
            tagNew.setVisibility(version != null ? View.VISIBLE : View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onVersionClick is called even when version is null.
                    if (listener != null)
                        listener.onVersionClick(version);
                }
            });
        }

    }

    /**
     * Receives row taps: the avatar with its Mine, menu rows with codes 0 to 2, and the version
     * row with a possibly null Version.
     */
    public interface MineActionListener {
        void onAvatarClick(Mine mine);

        void onActionClick(int action);

        void onVersionClick(Version version);
    }
}
