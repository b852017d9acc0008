/*
 * Abstract image loader: load fetches a URL into a callback, and cancel stops the work in
 * progress.
 */
package android.social.image;

public abstract class BitmapLoaderBase {
    public abstract void load(String url, BitmapCallback callback);

    public abstract void cancel();
}
