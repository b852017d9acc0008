/*
 * Shows the uploaded images of a tour record as tiles, followed by an "add" tile, in a
 * RecyclerView. setImages copies the given images and notifies. The adapter's own data observer
 * then rebuilds the items list from them, so getItemCount, getItemViewType and binding read only
 * that derived list. View type 1 is an image tile and view type 2 is the add tile. Holder clicks
 * are forwarded to the RecordActionListener set by the owner.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class TourImageAdapter extends ContextAdapter {

    /**
     * Derived from images by imageObserver on every data-set-changed notification; no other method
     * fills it.
     */
    private List<TourImageAdapter.Item> items = new ArrayList<>();

    private List<Image> images = new ArrayList<>();

    private TourRecordAdapter.RecordActionListener listener;

    /**
     * Example: 4 images give 5 items, 4 image tiles plus the add tile; 5 images give 5 image tiles
     * and no add tile. The limit counts images.size(), so null entries count toward it even though
     * they get no tile.
     */
    private static int maxImageCount = 5;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemHolder((ItemHolder) viewHolder, position);
    }

    public TourImageAdapter(Context context) {
        super(context);
        // Registered on itself so that every notifyDataSetChanged, including the one in setImages,
        // rebuilds items before the list is shown again.
        registerAdapterDataObserver(imageObserver);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        ItemHolder itemHolder = null;
        // A view type other than 1 or 2 leaves the holder null.
        switch (viewType) {
            case 1 : {
                itemHolder = new TourImageAdapter.ImageHolder(context, parent);
                break;
            }
            case 2 : {
                itemHolder = new TourImageAdapter.AddHolder(context, parent);
                break;
            }
        }
        return itemHolder;
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        // The holder type was chosen by getItemViewType of this same item, so each holder's typed
        // bind receives the item kind it expects.
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void setImages(List<Image> images) {
        // The old images are cleared even when null is passed. With null no notification is sent,
        // so items keeps its previous tiles until the next change notification.
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }

    public void setListener(TourRecordAdapter.RecordActionListener listener) {
        this.listener = listener;
    }

    // rebuilds the items from the images and appends the add slot while below the limit
    private RecyclerView.AdapterDataObserver imageObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            for (Image image : images) {
                if (image != null) {
                    items.add(new ImageItem(image));
                }
            }
            if (images.size() < maxImageCount) {
                items.add(new TourImageAdapter.AddItem());
            }

        }
    };

    @Override
    public void destroy() {
        super.destroy();
        // After this call, notifications no longer rebuild items, so the cleared list stays empty.
        unregisterAdapterDataObserver(imageObserver);
        items.clear();
    }

    /**
     * getViewType supplies the RecyclerView view type that createItemHolder maps to a holder
     * class.
     */
    public interface Item {
        int getViewType();
    }

    private static class ImageItem implements Item {

        private final String url;

        ImageItem(Image image) {
            this.url = image.imageUrl;
        }

        @Override
        public int getViewType() {
            return 1;
        }

    }

    private static class AddItem implements Item {

        AddItem() {
            // no-op
        }

        @Override
        public int getViewType() {
            return 2;
        }

    }

    /**
     * bind does nothing here; subclasses call it first and then attach their own listeners.
     */
    static abstract class ItemHolder<T extends Item> extends com.pridano.edu.admin.base.adapter.ItemHolder {

        ItemHolder(Context context, ViewGroup parent, int itemId) {
            super(context, parent, itemId);
        }

        void bind(final T item, final TourRecordAdapter.RecordActionListener listener) {

        }

    }

    static class AddHolder extends ItemHolder<TourImageAdapter.AddItem> {

        AddHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_tour_add_upload_image);
        }

        @Override
        void bind(final TourImageAdapter.AddItem addItem, final TourRecordAdapter.RecordActionListener listener) {
            super.bind(addItem, listener);
            // The listener is captured when the tile is bound, so a listener set later reaches
            // this tile only after it is bound again.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageAddClick();
                    }
                }
            });
        }

    }

    static class ImageHolder extends ItemHolder<TourImageAdapter.ImageItem> {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.image_close)
        ImageView imageClose;

        ImageHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_tour_upload_image);
        }

        @Override
        void bind(final TourImageAdapter.ImageItem item, final TourRecordAdapter.RecordActionListener listener) {
            super.bind(item, listener);
            final String url = item.url;
            Context context = itemView.getContext();
            // Loads the url center-cropped and shows the same upload drawable while loading and on
            // error.
            GlideApp.with(context)
                    .load(url)
                    .placeholder(R.drawable.img_upload_n)
                    .error(R.drawable.img_upload_n)
                    .centerCrop()
                    .into(image);
            // The close click reports this tile's url, and the fragment uses it to remove the
            // matching image.
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClazzSelected(url);
                    }
                }
            });
        }

    }
}
