/*
 * Shows a grid of remote images for one flow entry and reports taps together with the full list of
 * URLs. setImages copies the caller's Image list, rebuilds the URL list and calls
 * notifyDataSetChanged. That fires the observer registered in the constructor, which rebuilds the
 * row items from the same copy. Both lists skip null images in the same order, so a tapped row
 * position indexes the matching URL. Holders load each URL with Glide and route clicks through one
 * internal listener to the externally set FlowAdapter.ImageClickListener.
 */
package com.pridano.edu.admin.ui.flow;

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

public class FlowImageAdapter extends ContextAdapter {
    /**
     * Holds the rows actually displayed. It is rebuilt only in the data observer, so it stays
     * stale until notifyDataSetChanged runs.
     */
    private List<ImageItem> items = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    private FlowAdapter.ImageClickListener listener;

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemInserted leave items
     * unchanged; only notifyDataSetChanged rebuilds it. Example: images [A, null, B] become two
     * items, A then B.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            for (Image image:images) {
                if (image != null) {
                    items.add(new UrlImageItem(image));
                }
            }
        }
    };

    private final ImageClickListener clickListener = new ImageClickListener() {
        @Override
        public void onItemClick(int position) {
            if (listener != null) {
                // Position 1 in the example above maps to imageUrls.get(1), which is B's URL,
                // because both lists dropped the same null.
                listener.onImagesClick(position, imageUrls);
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseImageHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public FlowImageAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Returns null for any view type other than ImageHolder.TYPE; every item here reports that
     * type.
     */
    public BaseImageHolder createHolder(ViewGroup parent ,int viewType) {
        BaseImageHolder holder = null;
        switch (viewType) {
            case ImageHolder.TYPE:
                holder = new ImageHolder(context ,parent);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseImageHolder holder ,int position) {
        //noinspection unchecked
        holder.bind(items.get(position) ,clickListener);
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
     * A null list is ignored and the previous images stay; an empty list clears everything.
     */
    public void setImages(List<Image> images) {
        if (images != null) {
            this.images.clear();
            this.images.addAll(images);
            imageUrls.clear();
            for (Image img:images) {
                if (img != null) {
                    imageUrls.add(img.imageUrl);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setListener(FlowAdapter.ImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Once the observer is unregistered, later setImages calls no longer refresh the displayed
     * items.
     */
    @Override
    public void destroy() {
        super.destroy();
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    static class ImageHolder extends BaseImageHolder<UrlImageItem> {
        static final int TYPE = 1;

        @BindView(R.id.image)
        ImageView image;

        ImageHolder(Context context ,ViewGroup parent) {
            super(context ,parent ,R.layout.adapter_flow_image);
        }

        @Override
        void bind(UrlImageItem item ,ImageClickListener listener) {
            super.bind(item ,listener);
            Context context = itemView.getContext();
            String url = item.url;
            GlideApp.with(context)
                    .load(url)
                    .placeholder(R.drawable.img_upload_n)
                    .error(R.drawable.img_upload_n)
                    .centerCrop()
                    .into(image);
            // Each bind replaces the previous click listener. getLayoutPosition is read at tap
            // time, so the position reflects the current layout.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface ImageClickListener {
        void onItemClick(int index);
    }

    public interface ImageItem {
        int getViewType();
    }

    private static class UrlImageItem implements ImageItem {
        private final String url;

        /**
         * The URL is copied once here; the observer never passes a null image.
         */
        UrlImageItem(Image image) {
            this.url = image.imageUrl;
        }

        @Override
        public int getViewType() {
            return ImageHolder.TYPE;
        }
    }

    static abstract class BaseImageHolder <TI extends ImageItem> extends ItemHolder {

        BaseImageHolder(Context context ,ViewGroup parent ,int resId) {
            super(context, parent, resId);
        }

        /**
         * The default does nothing; subclasses call super and then fill their views.
         */
        void bind(TI item,ImageClickListener listener) {

        }
    }
}
