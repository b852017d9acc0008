/*
 * Builds each gallery page from a layout holding a PhotoView and a progress bar, then loads the
 * page's URL into it with Glide. The parent adapter calls createItemView for a position, and the
 * URL text decides whether Glide decodes a GifDrawable or a Bitmap. A target of the matching type
 * puts the result into the view, and the listener hides the progress bar once loading ends,
 * whether it succeeds or fails.
 */
package android.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoPagerAdapter extends UrlPagerAdapter {

    public PhotoPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(GalleryResources.GalleryLayoutIds.view_photo_view, parent, false);
        PhotoView photoView = view.findViewById(GalleryResources.GalleryViewIds.photo_view);
        ProgressBar progressBar = view.findViewById(GalleryResources.GalleryViewIds.progress_bar);
        // An empty list gives an empty URL instead of an index error; otherwise position indexes
        // the list directly.
        String url = urls.isEmpty() ? "" : urls.get(position);

        // Only the URL text picks the decode type: "img/a.gif?x=1" counts as GIF because isGifUrl
        // only checks that the string contains ".gif".
        loadImage(isGifUrl(url), photoView, progressBar, url);
        return view;
    }

    /**
     * CheckResult is suppressed because the builder calls below ignore their return values; into
     * comes last because it starts the load.
     */
    @SuppressLint("CheckResult")
    private void loadImage(boolean gif, final ImageView imageView, final ProgressBar progressBar, String url) {
        RequestManager requestManager = Glide.with(context);
        RequestBuilder requestBuilder;
        if (gif) {
            requestBuilder = requestManager.asGif();
        } else {
            requestBuilder = requestManager.asBitmap();
        }

        requestBuilder.load(url);

        // Both callbacks only hide the progress bar and return false, so Glide still hands the
        // resource or the error drawable to the target itself.
        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target,
                                        boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // One broken-image drawable serves as both placeholder and error image; SIZE_ORIGINAL on
        // both sides loads the full pixel size instead of scaling to the view, which costs memory
        // on large images.
        requestBuilder.apply(new RequestOptions().placeholder(GalleryResources.GalleryDrawableIds.img_task_broken_figure)
                .error(GalleryResources.GalleryDrawableIds.img_task_broken_figure).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));

        ImageViewTarget<Bitmap> bitmapDSTarget = new ImageViewTarget<Bitmap>(imageView) {

            @Override
            protected void setResource(Bitmap resource) {
                imageView.setImageBitmap(resource);
            }
        };

        // GIF target; ImageViewTarget starts Animatable resources such as GifDrawable once they
        // are set.
        ImageViewTarget<GifDrawable> drawableDSTarget = new ImageViewTarget<GifDrawable>(imageView) {

            @Override
            protected void setResource(GifDrawable resource) {
                setGifDrawable(resource);
            }

            protected void setGifDrawable(GifDrawable drawable) {
                imageView.setImageDrawable(drawable);
            }
        };

        // The target's type must match the decode chosen above: a GIF request yields GifDrawable
        // and any other request yields Bitmap.
        requestBuilder.into(gif ? drawableDSTarget : bitmapDSTarget);
    }
}
