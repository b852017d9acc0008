/*
 * Starts a QQ share by launching QQShareCallbackActivity with the ShareInfo and app id. It turns
 * the status the activity reports back into ShareListener calls. The constructor registers
 * resultListener under CALLBACK_KEY in the shared registry, so the newest handler replaces any
 * older one and receives the result. Set the app id before calling share, because KeyInfo is put
 * into the intent at that moment.
 */
package android.social.qq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.social.ShareHandler;
import android.social.ShareListener;
import android.social.callback.CallbackRegistry;
import android.social.callback.ShareCancellable;
import android.social.callback.ShareResultCallback;
import android.social.domain.KeyInfo;
import android.social.domain.ShareInfo;
import android.social.image.BitmapLoader;
import android.social.image.BitmapLoaderBase;

import java.util.List;

public class QQShareHandler extends ShareHandler {
    private Context context;

    @Override
    public void share(ShareInfo shareInfo) {
        Intent intent = new Intent(context, QQShareCallbackActivity.class);
        intent.putExtra("share_info", shareInfo);
        intent.putExtra("key_info", keyInfo);
        context.startActivity(intent);

    }

    public QQShareHandler(Context context) {
        super(context);
        this.context = context;
        //register callback
        CallbackRegistry.getInstance().register(CALLBACK_KEY, resultListener);
    }

    private final KeyInfo keyInfo = new KeyInfo();
    private ShareListener callback;
    /**
     * The key QQShareCallbackActivity uses to find this handler's callback.
     */
    static final String CALLBACK_KEY = "QQShare";

    public ShareHandler setCallback(ShareListener callback) {
        this.callback = callback;
        return this;
    }

    public QQShareHandler setAppId(String appId) {
        this.keyInfo.appid = appId;
        return this;
    }

    /**
     * A shared singleton loader, so cancel stops any running download, even one another handler
     * started.
     */
    private BitmapLoaderBase imageLoader = BitmapLoader.getInstance();
    private final ShareCancellable resultListener = new ShareResultCallback() {

        @Override
        public void cancel() {
            if (imageLoader != null) {
                imageLoader.cancel();
            }
        }

        @Override
        public void onResult(int status) {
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


    /*
     * 判断qq是否可用
     */
    public static boolean isQQInstalled(Context context) {
        // Scans all installed packages and returns true at the first case-insensitive match of
        // either QQ package name.
        boolean flag = false;
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite")
                        || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
