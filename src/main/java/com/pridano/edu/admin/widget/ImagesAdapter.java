/*
 * Shows image URLs as thumbnails, optionally capped at a count. setImages and setImagesWithLimit
 * only store the URLs; the adapter's own data observer rebuilds the displayed items, so callers
 * must call notifyDataSetChanged afterwards. Each item loads its URL with Glide and reports a tap
 * with its adapter position and the full URL list.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import android.ui.adapter.BaseViewHolder;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends ContextAdapter {
  private final Context mContext;
  private final List<ImageItem> items;
  private final List<String> images;
  private ImageClickListener clickListener;
  /**
   * -1 means no limit; setImages leaves this unchanged, so a limit from setImagesWithLimit still
   * applies later.
   */
  private int size = -1;

  public ImagesAdapter(Context context) {
    super(context);
    items = new ArrayList<>();
    images = new ArrayList<>();
    mContext = context;
    // Field initialisers run before this constructor body, so dataObserver is already set here.
    registerAdapterDataObserver(dataObserver);
  }

  @Override
  public void destroy() {
    items.clear();
    clickListener = null;
    unregisterAdapterDataObserver(dataObserver);
  }

  public void setImages(List<String> images) {
    this.images.clear();
    this.images.addAll(images);
  }

  public void setImagesWithLimit(List<String> images, int size) {
    this.images.clear();
    this.size = size;
    this.images.addAll(images);
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((BaseImageHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @SuppressWarnings("unchecked")
  public BaseImageHolder createHolder(ViewGroup parent, int viewType) {
    BaseImageHolder holder = null;
    switch (viewType) {
      // Only type 1 builds a holder; every item the observer creates is a UrlImageItem, which
      // reports 1.
      case 1:
        holder = new ImageHolder(mContext, parent);
        break;

      default:
        break;

    }
    return holder;
  }

  @SuppressWarnings("unchecked")
  public void bindHolder(BaseImageHolder holder, int position) {
    holder.bind(mContext, items.get(position), clickListener);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public abstract static class BaseImageHolder<II extends ImageItem> extends BaseViewHolder {

    BaseImageHolder(Context context, ViewGroup parent, int resId) {
      super(context, parent, resId);
      // Binding runs after the superclass constructor, so itemView is set when the @BindView
      // fields are looked up.
      butterknife.ButterKnife.bind(this, itemView);
    }

    public abstract void bind(Context context, II ii, ImageClickListener clickListener);
  }

  private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      items.clear();
      if (!images.isEmpty()) {
        // Without a limit (-1) every URL is used, otherwise the smaller of the two counts: five
        // URLs with size 3 give three items, with size 9 five.
        int count = size == -1 ? images.size() : images.size() > size ? size : images.size();
        for (int i = 0; i < count; i++) {
          // Every item shares the adapter's images list, so a tap hands over all URLs, including
          // those past the limit.
          items.add(new UrlImageItem(images.get(i), images));
        }
      }
    }
  };

  public void setClickListener(ImageClickListener clickListener) {
    this.clickListener = clickListener;
  }

  private static class UrlImageItem implements ImageItem {

    @Override
    public int getViewType() {
      return 1;
    }

    private final String url;
    private final List<String> images;

    UrlImageItem(String url, List<String> images) {
      this.url = url;
      this.images = images;
    }
  }

  public static class ImageHolder extends BaseImageHolder<UrlImageItem> {

    @BindView(R.id.image)
    ImageView image;

    ImageHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_index_notice_image_item);
    }

    @Override
    public void bind(Context context, final UrlImageItem item, final ImageClickListener listener) {
      GlideApp.with(context)
          .asBitmap()
          .load(item.url)
          .placeholder(R.drawable.img_task_broken_figure)
          .error(R.drawable.img_task_broken_figure)
          .into(image);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read at tap time, not captured at bind time.
          if (listener != null)
            listener.onImageClick(getAdapterPosition(), item.images);
        }
      });
    }
  }

  public interface ImageClickListener {

    void onImageClick(int adapterPosition, List<String> images);
  }

  public interface ImageItem {

    int getViewType();
  }
}
