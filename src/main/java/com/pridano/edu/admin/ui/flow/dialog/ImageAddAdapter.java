/*
 * Shows up to nine images in a grid, plus an add slot after them while fewer than nine are
 * present. setImages copies the caller's list into the adapter's own list, which delete clicks
 * shrink through removeListener without touching the caller's list. Each cell's holder reports add
 * and image clicks to the ZoneListener and delete clicks back to the adapter.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ImageAddAdapter extends ContextAdapter {

    private final List<Image> list = new ArrayList<>();
    private ZoneListener listener;
    private RemoveListener removeListener = new RemoveListener() {
        @Override
        public void remove(int position) {
            // position must be a current image index; the holder passes the index it captured at
            // bind time.
            list.remove(position);
            notifyItemRemoved(position);
            // Nine images had no add slot; with eight it comes back after the last image.
            if (list.size() == 8) {
                notifyItemInserted(list.size());
            }
            // Rebinds cells from the removed position on so each holder captures its new index;
            // e.g. deleting index 1 of 5 images leaves 4 and rebinds positions 1 to 4, the last
            // being the add slot.
            notifyItemRangeChanged(position, list.size());
        }
    };

    ImageAddAdapter(Context context) {
        super(context);
    }

    public void setListener(ZoneListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify observers, so a change after the grid is first laid out needs a separate
     * notify call.
     */
    public void setImages(List<Image> images) {
        list.clear();
        list.addAll(images);
    }

    @Override
    public void destroy() {
        list.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ZoneHolder createHolder(ViewGroup parent, int viewType) {
        return new ZoneHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ZoneHolder) holder, position);
    }

    public void bindHolder(ZoneHolder holder, int position) {
        holder.bind(context, list, position, listener, removeListener);
    }

    interface RemoveListener {
        void remove(int position);
    }

    private boolean isAddItem(int position) {
        // Both branches give list.size(), so the add slot sits just after the last image; with
        // nine images that position is past the item count and never appears.
        return position == (list.isEmpty() ? 0 : list.size());
    }

    // an extra "add" slot is shown until nine images are present
    @Override
    public int getItemCount() {
        return list.size() < 9 ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add slot and type 2 an image cell; ZoneHolder.bind branches on this value.
        return isAddItem(position) ? 1 : 2;
    }

    public interface ZoneListener {
        void onAddClick();

        void onImageClick(int position, View view);
    }

    static class ZoneHolder extends ItemHolder {

        @BindView(R.id.icon_add)
        ImageView iconAdd;
        @BindView(R.id.icon_delete)
        ImageView iconDelete;


        ZoneHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.adapter_dialog_image);
        }
        void bind(Context context, List<Image> images, int position, final ZoneListener listener, final RemoveListener removeListener) {
            // Captured once per bind; the click listeners use this value, which the rebind
            // requested by remove refreshes. NO_POSITION is possible and blocks the delete.
            final int index = getAdapterPosition();
            if (getItemViewType() == 1) {
                // The add slot draws its icon as iconAdd's background and hides the delete icon.
                iconAdd.setBackgroundResource(R.drawable.bg_zone_add);
                iconAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                    public void onClick(View view) {
                        if (index != RecyclerView.NO_POSITION && removeListener != null) {
                            removeListener.remove(index);
                        }
                    }
                });
                Image zone = images.get(position);
                // A null image loads a null model and shows the error color; the placeholder color
                // shows while the image loads.
                GlideApp.with(context).load(zone != null ? zone.imageUrl : null).placeholder(R.color.zone_add_bg_color).error(R.color.zone_add_bg_color).into(iconAdd);
                // A click anywhere on an image cell reports the captured index and the clicked
                // view to the ZoneListener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onImageClick(index, view);
                        }
                    }
                });
            }
        }
    }

}
