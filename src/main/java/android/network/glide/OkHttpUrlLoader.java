/*
 * Plugs the OkHttp fetcher into Glide's loader registry. The nested Factory holds a call factory,
 * and each loader it builds resolves the requested URL for the target size and pairs it with a new
 * fetcher. The no-argument Factory constructor shares one lazily created OkHttpClient among all
 * factories made that way.
 */
package android.network.glide;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader {

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile Call.Factory internalCallFactory;
        private final Call.Factory callFactory;

        /**
         * Double-checked locking: the volatile field lets later callers skip the lock, and the
         * second null check inside it keeps two racing threads from each creating a client.
         */
        private static Call.Factory getSharedFactory() {
            if (internalCallFactory == null) {
                synchronized (OkHttpUrlLoader.Factory.class) {
                    if (internalCallFactory == null) {
                        internalCallFactory = new OkHttpClient();
                    }
                }
            }
            return internalCallFactory;
        }

        public Factory() {
            this(getSharedFactory());
        }

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        /**
         * Does nothing, so the call factory, shared or passed in, is left open.
         */
        @Override
        public void teardown() {
        }
    }

    private final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    // Untyped loader entry points; they delegate to the typed methods below.
    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // A model that is not a GlideUrl throws ClassCastException here.
        return buildLoadData((GlideUrl) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        // As in buildLoadData above, a model that is not a GlideUrl throws ClassCastException
        // rather than returning false.
        return canHandle((GlideUrl) model);
    }

    /**
     * Accepts every GlideUrl.
     */
    public boolean canHandle(GlideUrl model) {
        return true;
    }

    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // Both the LoadData key and the fetcher use the resolved URL rather than the model as
        // given.
        GlideUrl url = GlideUrlResolver.getInstance().resolve(model, width, height);
        return new LoadData<>(url, new OkHttpFetcher(callFactory, url));
    }
}
