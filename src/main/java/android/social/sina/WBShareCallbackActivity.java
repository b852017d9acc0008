/*
 * Performs a Weibo share for SinaShareHandler. onCreate registers imageCallback under
 * CALLBACK_KEY, reads the ShareInfo and KeyInfo extras, installs the Weibo SDK and registers the
 * share handler. It then shares a web page if one is present, otherwise plain text. For a web page
 * with an image URL, the handler downloads the image through the registry, and the message is sent
 * only when the bitmap comes back through imageCallback. The SDK result arrives through
 * onNewIntent and is forwarded as a status. onDestroy reports cancel if no status was sent, then
 * flushes the registry.
 */
package android.social.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.social.domain.KeyInfo;
import android.social.domain.ShareInfo;
import android.social.domain.ShareText;
import android.social.domain.ShareWebPage;
import android.social.sina.callback.BaseCallback;
import android.social.sina.callback.BitmapCallback;
import android.social.sina.callback.CallbackRegistry;
import android.social.sina.callback.ValueCallback;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WBShareCallbackActivity extends Activity {
    private WbShareHandler shareHandler;
    private boolean resultReported;

    /**
     * Lets SinaShareHandler return a downloaded bitmap; the bitmap is dropped once the activity is
     * finishing or destroyed.
     */
    private final BaseCallback imageCallback = new BitmapCallback() {
        @Override
        public void onComplete() {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (!isDestroyed() && !isFinishing()) {
                shareWeibo(bitmap);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the share starts, because a following image download delivers to this
        // key.
        CallbackRegistry.getInstance().register(CALLBACK_KEY,imageCallback);
        Bundle bundle = this.getIntent().getExtras();
        // Missing extras make these lines throw.
        ShareInfo shareInfo = (ShareInfo) bundle.getSerializable("share_info");
        shareText = shareInfo.shareText;
        shareWebPage = shareInfo.shareWebPage;
        KeyInfo keyInfo = (KeyInfo) bundle.getSerializable("key_info");
        // The SDK is installed with the app's auth info before the share handler is created and
        // registered.
        WbSdk.install(this, new AuthInfo(this, keyInfo.appid, keyInfo.redirectUrl, keyInfo.secret));
        //初始化WbShareHandler对象
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        shareContent();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK reads the result from the new intent and calls shareCallback.
        shareHandler.doResultIntent(intent, shareCallback);
    }


    private final WbShareCallback shareCallback = new WbShareCallback() {
        @Override
        public void onWbShareSuccess() {
            reportResult(0);
            finish();
        }

        @Override
        public void onWbShareCancel() {
            reportResult(1);
            finish();
        }

        @Override
        public void onWbShareFail() {
            reportResult(2);
            finish();
        }
    };


    /**
     * Sets the flag without checking it, so every SDK callback forwards a status; only onDestroy
     * checks the flag.
     */
    private void reportResult(int status) {
        resultReported = true;
        BaseCallback callback = CallbackRegistry.getInstance().get(SinaShareHandler.CALLBACK_KEY);
        if (callback instanceof ValueCallback) {
            ((ValueCallback) callback).onStatus(status);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //activity生命周期结束，以取消结束为调用结果
        if (!resultReported) {
            // After success reported 0, the flag is set and no cancel follows; with no SDK result,
            // 1 is sent before the registry is flushed.
            reportResult(1);
        }
        CallbackRegistry.getInstance().flushAll();
    }

    private ShareWebPage shareWebPage;
    private ShareText shareText;
    static final String CALLBACK_KEY = "WBShareCallbackActivity";

    private void shareContent() {

        // A web page wins when both are present; with neither, nothing is shared.
        if (shareWebPage != null) {
            shareWithImage();
        } else if (shareText != null) {
            shareTextOnly();
        }

    }

    private void shareWithImage() {
        String imageUrl = shareWebPage.imgUrl;
        // The download runs in SinaShareHandler's shared loader; if that handler is not
        // registered, nothing is shared.
        if (!TextUtils.isEmpty(imageUrl)) {
            BaseCallback callback = CallbackRegistry.getInstance().get(SinaShareHandler.CALLBACK_KEY);
            if (callback instanceof ValueCallback) {
                ((ValueCallback) callback).onMessage(imageUrl);
            }
        } else {
            shareWeibo(null);
        }
    }


    private void shareWeibo(Bitmap bitmap) {
        String title = shareWebPage.title;
        String url = shareWebPage.url;
        // Text and URL are joined with no separator: text "Read " and url "u" give "Read u".
        String text = shareWebPage.text + url;
        TextObject textObject = new TextObject();
        textObject.title = title;
        textObject.text = text;
        textObject.actionUrl = url;

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = buildImageObject(bitmap);

        shareHandler.shareMessage(weiboMessage, true);
    }

    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        // With a null bitmap, an empty ImageObject is still attached.
        if (bitmap != null) {
            imageObject.setImageObject(bitmap);
        }
        return imageObject;
    }

    private void shareTextOnly() {
        TextObject textObject = new TextObject();
        textObject.title = shareText.title;
        textObject.text = shareText.text;

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;

        // Text-only shares attach no image object.
        shareHandler.shareMessage(weiboMessage, true);
    }


}
