/*
 * Shows a list of image URLs as clickable thumbnails. setImages copies the URLs into images, and
 * the adapter's own data observer turns each non-null URL into a UrlItem row when
 * notifyDataSetChanged runs, so callers set images and then notify. A tap on a row goes through
 * the internal clickListener. It converts the row position back to the URL's index in images and
 * passes that index, with the whole list, to the ImageClickListener from setListener.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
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

/**
 * 审批意见图片适配器
 */
public class FlowCommentImageAdapter extends ContextAdapter {

    /**
     * Holds one row per non-null URL, rebuilt by dataObserver.
     */
    private List<CommentImageItem> items = new ArrayList<>();

    /**
     * The adapter's own copy of the URLs. Null entries get no row but keep their index, which
     * toImageIndex relies on.
     */
    private List<String> images = new ArrayList<>();

    private FlowAdapter.ImageClickListener listener;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

            items.clear();

            // Skipping nulls means a row's position can be lower than its URL's index in images.
            for (String image : images) {
                if (image != null) {
                    items.add(new UrlItem(image));
                }
            }
        }
    };

    public FlowCommentImageAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommentImageHolder) holder, position);
    }


    public CommentImageHolder createHolder(ViewGroup parent, int viewType) {
        CommentImageHolder holder = null;

        switch (viewType) {
            case UrlItem.FLOW_COMMENT_IMAGE: {
                holder = new ImageHolder(context, parent);
                break;
            }
            default:
                break;
        }

        return holder;
    }

    public void bindHolder(CommentImageHolder holder, int position) {
        // Holders receive the internal clickListener, not listener, so every tap passes through
        // the index mapping below.
        holder.bind(items.get(position), clickListener);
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
     * 写入图片列表...
     */
    public void setImages(List<String> images) {
        // A null argument keeps the previous images. The rows change only after a later
        // notifyDataSetChanged.
        if (images != null) {
            this.images.clear();
            this.images.addAll(images);
        }
    }

    /**
     * 为适配器设置监听器...
     */
    public void setListener(FlowAdapter.ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering before clearing stops any later notify from refilling items.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    /**
     * 图片视图持有者基类
     */
    abstract static class CommentImageHolder<T extends CommentImageItem> extends ItemHolder {

        CommentImageHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        void bind(T data, ItemClickListener clickListener) {

        }
    }

    /**
     * 图片组件
     */
    static class ImageHolder extends CommentImageHolder<UrlItem> {

        @BindView(R.id.image)
        ImageView image;

        ImageHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_flow_comment_image);
        }

        @Override
        void bind(UrlItem data, ItemClickListener clickListener) {
            super.bind(data, clickListener);

            final Context context = itemView.getContext();

            String url = data.url;

            // The same drawable serves as both the placeholder and the error image, and centerCrop
            // fills the square view.
            GlideApp
                    .with(context)
                    .load(url)
                    .placeholder(R.drawable.img_broken)// 默认设置为加载中
                    .error(R.drawable.img_broken)// 无法加载的情况下，显示默认图片
                    .centerCrop()
                    .into(image);

            // The handler is set again on each bind and reads getLayoutPosition only when tapped,
            // so it reports the row's current position rather than the one at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    private static class UrlItem implements CommentImageItem {
        /**
         * createHolder builds an ImageHolder only for this view type.
         */
        private static final int FLOW_COMMENT_IMAGE = 1;

        private final String url;

        UrlItem(String url) {
            this.url = url;
        }


        @Override
        public int getViewType() {
            return FLOW_COMMENT_IMAGE;
        }
    }

    /**
     * 图片项目
     */
    public interface CommentImageItem {

        /**
         * 视图类型
         */
        int getViewType();
    }

    /**
     * 图片点击...
     */
    public interface ItemClickListener {
        /**
         * 点击
         */
        void onItemClick(int position);
    }

    /**
     * Initialized as a field, so it exists before the constructor body runs. It reads listener at
     * tap time, so setListener may be called at any point.
     */
    private final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (listener != null) {
                listener.onImagesClick(toImageIndex(position), images);
            }
        }
    };

    /**
     * Maps a row position to the index of its url in images, skipping null entries.
     */
    private int toImageIndex(int position) {
        // Example: images [a, null, b] give rows a and b. For position 1, i=0 sets row to 0, and
        // i=1 is skipped without counting because the null check comes first. At i=2, row becomes
        // 1 and index 2 is returned. If no URL matches, position is returned unchanged.
        int row = -1;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i) != null && ++row == position) {
                return i;
            }
        }
        return position;
    }
}
