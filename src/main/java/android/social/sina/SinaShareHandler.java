/*
 * Starts a Weibo share by launching WBShareCallbackActivity with the ShareInfo plus the app id,
 * secret and redirect URL, then serves that activity through the Sina callback registry.
 * resultListener is registered under CALLBACK_KEY. The activity sends it an image URL to download,
 * and the finished bitmap goes back to whatever callback the activity registered under its own
 * key. A final status becomes a ShareListener call. Call setAppInfo before share, because KeyInfo
 * is copied into the intent at that point.
 */
package android.social.sina;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.social.ShareHandler;
import android.social.ShareListener;
import android.social.domain.KeyInfo;
import android.social.domain.ShareInfo;
import android.social.image.BitmapLoader;
import android.social.image.BitmapLoaderBase;
import android.social.sina.callback.BaseCallback;
import android.social.sina.callback.CallbackRegistry;
import android.social.sina.callback.ValueCallback;

import java.util.List;
import java.util.Locale;

public class SinaShareHandler extends ShareHandler {
    private Context context;

    public SinaShareHandler(Context context) {
        super(context);
        this.context = context;
        // Runs after the field initializers, so resultListener is already built; a later handler
        // replaces this registration.
        CallbackRegistry.getInstance().register(CALLBACK_KEY, resultListener);
    }

    static final String CALLBACK_KEY = "SinaShare";
    private final KeyInfo keyInfo = new KeyInfo();


    public SinaShareHandler setAppInfo(String appId, String appSecret, String redirectUrl) {
        keyInfo.appid = appId;
        keyInfo.redirectUrl = redirectUrl;
        keyInfo.secret = appSecret;
        return this;
    }

    private ShareListener callback;

    public ShareHandler setCallback(ShareListener callback) {
        this.callback = callback;
        return this;
    }

    private BitmapLoaderBase imageLoader = BitmapLoader.getInstance();

    /**
     * Links the activity and this handler without holding the activity; the activity is reached
     * only by its registry key.
     */
    private final BaseCallback resultListener = new ValueCallback() {
        @Override
        public void onComplete() {
            // Stops a running image download on the shared loader.
            if (imageLoader != null) {
                imageLoader.cancel();
            }
        }

        @Override
        public void onMessage(String imageUrl) {
            // The loader cancels any earlier download before starting this one. The bitmap may be
            // null if fetching fails, and it is delivered only while the activity's entry is still
            // a BitmapCallback.
            imageLoader.load(imageUrl, new android.social.image.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    BaseCallback callback = CallbackRegistry.getInstance().get(WBShareCallbackActivity.CALLBACK_KEY);
                    if (callback instanceof android.social.sina.callback.BitmapCallback) {
                        ((android.social.sina.callback.BitmapCallback) callback).onBitmapLoaded(bitmap);
                    }
                }
            });
        }

        @Override
        public void onStatus(int status) {
            if (callback != null) {
                // 0 calls onSuccess, 1 calls onCancel, and 2 calls onError with code 0 and an
                // empty message; any other value is ignored.
                switch (status) {
                    case 0:
                        callback.onSuccess();
                        break;
                    case 1:
                        callback.onCancel();
                        break;
                    case 2:
                        callback.onError(0, "");
                        break;
                }
            }
        }
    };

    @Override
    public void share(ShareInfo shareInfo) {
        Intent intent = new Intent(context, WBShareCallbackActivity.class);
        intent.putExtra("share_info", shareInfo);
        intent.putExtra("key_info", keyInfo);
        context.startActivity(intent);
    }

    public static boolean isWeiboInstalled(Context context) {
        boolean result = false;
        // Each package name is lowercased with the English locale and compared with the Weibo
        // package name; a null PackageManager yields false.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            List<PackageInfo> pinfo = pm.getInstalledPackages(0);
            result = false;
            for (PackageInfo packageInfo : pinfo) {
                String pn = packageInfo.packageName.toLowerCase(Locale.ENGLISH);
                if ("com.sina.weibo".equals(pn)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
