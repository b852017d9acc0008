/*
 * Shows the selected images in a grid, followed by an "add" tile while fewer than nine are
 * selected. Each image row shows the best available path for its image and has a delete icon. Taps
 * on the add tile and on images go to the OnZoneActionListener that the hosting screen sets.
 * Delete taps go to the internal removeListener, which edits the list and tells the RecyclerView
 * which rows moved. The list is the caller's own object, so removals are seen by the caller as
 * well.
 */
package com.pridano.edu.admin.ui.zone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ZoneAddAdapter extends ContextAdapter<ZoneAddAdapter.ZoneHolder> {

    /**
     * May be null; every click handler checks for null before calling it.
     */
    private OnZoneActionListener listener;

    /**
     * Replaced by setList with the caller's list, so from then on the adapter and the caller share
     * one list object.
     */
    private List<LocalMedia> list = new ArrayList<>();

    /**
     * Removes the entry and notifies the RecyclerView. With 5 images, removing index 2 leaves 4,
     * removes row 2 and rebinds rows 2 onward, so each remaining delete icon gets its new index.
     */
    private OnRemoveListener removeListener = new OnRemoveListener() {
        @Override
        public void remove(int index) {
            list.remove(index);
            notifyItemRemoved(index);
            // Nine images had no add tile; with eight it comes back after the last image.
            if (list.size() == 8) {
                notifyItemInserted(list.size());
            }
            // Rebinding from the removed index onward matters because each holder keeps the index
            // it had when it was bound; without it, later rows would delete the wrong entry.
            notifyItemRangeChanged(index, list.size());
        }
    };

    /**
     * Supplied by the hosting screen. onItemClick gets the adapter position, which is also the
     * index into the shared list.
     */
    public interface OnZoneActionListener {
        void onAddClick();

        void onItemClick(int position, View imageView);
    }

    /**
     * Only used inside this adapter, to route delete taps back to the list it owns.
     */
    interface OnRemoveListener {
        void remove(int index);
    }

    public ZoneAddAdapter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {

    }

    public void setListener(OnZoneActionListener listener) {
        this.listener = listener;
    }

    /**
     * No notify call happens here; the caller must call notifyDataSetChanged after swapping lists.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public ZoneHolder createZoneHolder(ViewGroup parent, int viewType) {
        return new ZoneHolder(context, parent);
    }

    public void bindZoneHolder(ZoneHolder holder, int position) {
        holder.bindData(context, list, position, listener, removeListener);
    }

    // The last position holds the "add" button
    private boolean isAddPosition(int position) {
        // Both branches give list.size(), so the add tile is always at the slot just past the last
        // image. With 3 images, images are at 0 to 2 and the add tile is at 3.
        return position == (list.size() == 0 ? 0 : list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the add tile and 2 is an image; ZoneHolder.bindData picks its layout by
        // the same numbers.
        return isAddPosition(position) ? 1 : 2;
    }

    @Override
    public ZoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createZoneHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ZoneAddAdapter.ZoneHolder holder, int position) {
        bindZoneHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Up to eight images adds one slot for the add tile. At nine, the count equals the list
        // size, so position 9 never exists and no add tile is shown.
        return list.size() < 9 ? list.size() + 1 : list.size();
    }

    /**
     * One layout serves both row kinds: iconAdd shows either the add background or the image, and
     * iconDelete is hidden on the add tile.
     */
    static class ZoneHolder extends ItemHolder {

        @BindView(R.id.icon_add)
        ImageView iconAdd;

        @BindView(R.id.icon_delete)
        ImageView iconDelete;

        public ZoneHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_zone_add);
        }

        void bindData(Context context, List<LocalMedia> list, int position, OnZoneActionListener listener, OnRemoveListener removeListener) {
            // Read at bind time and captured by the click listeners below; it stays current only
            // because removals rebind the rows that follow.
            final int index = getAdapterPosition();
            // Type 1 is the add tile that getItemViewType assigns to the position just past the
            // last image.
            if (getItemViewType() == 1) {
                iconAdd.setBackgroundResource(R.drawable.bg_zone_add);
                iconAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
                iconDelete.setVisibility(View.GONE);
            } else {
                iconDelete.setVisibility(View.VISIBLE);
                iconDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION (-1) means the holder is no longer attached to a position,
                        // so the tap is ignored.
                        if (index != -1 && removeListener != null) {
                            removeListener.remove(index);
                        }
                    }
                });
                // position is below list.size() here, because only the add slot can equal the
                // size.
                LocalMedia media = list.get(position);
                if (media != null) {
                    media.getMimeType();
                    String path = "";
                    // A cropped but uncompressed image uses its crop path. Any compressed image
                    // uses its compress path. Otherwise the original path is used. For example,
                    // cut=true and compressed=true gives the compress path.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    // The same color is used while loading and on failure, so a missing file shows
                    // as a plain tile.
                    GlideApp.with(context)
                            .load(path)
                            .placeholder(R.color.zone_add_bg_color)
                            .error(R.color.zone_add_bg_color)
                            .into(iconAdd);
                    // The whole row opens the item action, while the delete icon has its own
                    // listener above.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(index, v);
                            }
                        }
                    });
                }
            }
        }
    }
}
