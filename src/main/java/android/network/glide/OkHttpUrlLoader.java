package android.network.glide;

import b.e_2;
import b.x;

import com.bumptech.glide.c.c.g;
import com.bumptech.glide.c.c.n;
import com.bumptech.glide.c.c.o;
import com.bumptech.glide.c.c.r;
import com.bumptech.glide.c.j;

import java.io.InputStream;

public class OkHttpUrlLoader implements n {

    public static class Factory implements o<g, InputStream> {
        /**
         * Volatile so the double-checked lock below publishes a fully built client to other
         * threads; every no-arg Factory shares it.
         */
        private static volatile e_2.a_2 internalCallFactory;
        private final e_2.a_2 callFactory;

        private static e_2.a_2 getSharedFactory() {
            if (internalCallFactory == null) {
                synchronized (OkHttpUrlLoader.Factory.class) {
                    if (internalCallFactory == null) {
                        internalCallFactory = new x();
                    }
                }
            }
            return internalCallFactory;
        }

        public Factory() {
            this(getSharedFactory());
        }

        public Factory(e_2.a_2 callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public n<g, InputStream> a(r multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void V() {
        }
    }

    private final e_2.a_2 callFactory;

    public OkHttpUrlLoader(e_2.a_2 callFactory) {
        this.callFactory = callFactory;
    }

    // Untyped loader entry points; they delegate to the typed methods below.
    @Override
    public n.a_2 a(Object model, int width, int height, j options) {
        // A model that is not a g throws ClassCastException here.
        return buildLoadData((g) model, width, height, options);
    }

    @Override
    public boolean b(Object model) {
        return canHandle((g) model);
    }

    public boolean canHandle(g model) {
        // Every g model is accepted.
        return true;
    }

    public n.a_2<InputStream> buildLoadData(g model, int width, int height, j options) {
        // The resolved URL, built from the size, serves as both the load key and the fetched
        // address, so both always match.
        g url = GlideUrlResolver.getInstance().resolve(model, width, height);
        return new n.a_2<>(url, new OkHttpFetcher(callFactory, url));
    }
}
