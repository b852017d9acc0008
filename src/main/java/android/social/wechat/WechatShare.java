/*
 * Sends a web page or a text message to WeChat through its open SDK and reports the outcome to a
 * ShareListener. setAppId must run before share, because share throws when no API object exists.
 * share prefers the web page over the text; a web page first gets a thumbnail, possibly
 * asynchronously through the image loader, while text is sent at once, and both paths end in
 * sendMessage. The reply comes back as an intent to the receiver registered in the constructor,
 * which hands it to the SDK and on to respHandler.
 */
package android.social.wechat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.social.ShareCallbackReceiver;
import android.social.ShareHandler;
import android.social.ShareListener;
import android.social.TextLimiter;
import android.social.domain.ShareInfo;
import android.social.domain.ShareText;
import android.social.domain.ShareWebPage;
import android.social.image.BitmapCallback;
import android.social.image.BitmapLoader;
import android.social.image.BitmapLoaderBase;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class WechatShare extends ShareHandler {

    private Context context;
    private ShareText shareText;
    private ShareWebPage shareWebPage;
    private ShareInfo shareInfo;

    /**
     * Keeps the int default 0 when neither scene setter is called.
     */
    private int scene;
    private int thumbResId;
    private ShareListener listener;

    private IWXAPI api;
    /**
     * Comes from BitmapLoader's shared instance; if it is null, web pages use the default
     * thumbnail.
     */
    private BitmapLoaderBase imageLoader = BitmapLoader.getInstance();

    public WechatShare(Context context) {
        super(context);
        this.context = context;
        // Field initializers run before this body, so intentListener is already built when it is
        // registered here.
        ShareCallbackReceiver.register(context, intentListener);
    }

    private final ShareCallbackReceiver intentListener = new ShareCallbackReceiver() {
        @Override
        public void handleIntent(Intent data) {
            // Needs api, so setAppId must have run before a reply arrives; the receiver then
            // unregisters itself, so it handles only the first intent delivered after
            // construction.
            api.handleIntent(data, respHandler);
            ShareCallbackReceiver.unregister(context, this);
        }
    };

    public WechatShare setThumbResId(int thumbResId) {
        this.thumbResId = thumbResId;
        return this;
    }

    public WechatShare setAppId(String appId) {
        // Each call replaces the API object and registers it under the same id.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return this;
    }

    public WechatShare setSceneSession() {
        this.scene = SendMessageToWX.Req.WXSceneSession;
        return this;
    }

    public WechatShare setSceneTimeline() {
        this.scene = SendMessageToWX.Req.WXSceneTimeline;
        return this;
    }

    /**
     * Returns the base type, so calls chained after it see only ShareHandler methods.
     */
    public ShareHandler setListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void share(ShareInfo info) {
        this.shareInfo = info;

        // shareInfo is assigned before this check, so a null argument also clears the stored info
        // before the exception.
        if (shareInfo == null) {
            throw new RuntimeException("shareInfo can't be null");
        }

        if (api == null) {
            throw new RuntimeException("please set appid");
        }

        dispatchShare();
    }

    private void dispatchShare() {
        shareWebPage = shareInfo.shareWebPage;
        shareText = shareInfo.shareText;
        // When both are set, the web page wins; when neither is set, nothing is sent and the
        // listener is not called.
        if (shareWebPage != null) {
            shareWebPageContent();
        } else if (shareText != null) {
            shareTextContent();
        }
    }

    private void shareWebPageContent() {
        String url = shareWebPage.imgUrl;
        // With an image URL and a loader, sending waits for imageCallback; otherwise it goes ahead
        // at once with the default thumbnail.
        if (!TextUtils.isEmpty(url) && imageLoader != null) {
            imageLoader.load(url, imageCallback);
        } else {
            sendWebPage(defaultThumbnail());
        }
    }

    private Bitmap defaultThumbnail() {
        // A resource id of 0 means no default and gives null, which compressThumbnail turns into
        // null thumb data.
        return thumbResId != 0 ? BitmapFactory.decodeResource(context.getResources(), thumbResId) : null;
    }

    private final BitmapCallback imageCallback = new BitmapCallback() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // A load that delivers null falls back to the resource thumbnail.
            bitmap = bitmap == null ? defaultThumbnail() : bitmap;
            sendWebPage(bitmap);
        }
    };

    private void sendWebPage(Bitmap bitmap) {
        String title = TextLimiter.truncateTo100(shareWebPage.title);
        String text = TextLimiter.truncateTo200(shareWebPage.text);
        WXWebpageObject pageObject = new WXWebpageObject();
        pageObject.webpageUrl = shareWebPage.url;
        WXMediaMessage msg = new WXMediaMessage(pageObject);
        msg.title = title;
        msg.description = text;
        msg.thumbData = ThumbnailCompressor.compressThumbnail(bitmap);
        sendMessage(msg);
    }

    private void shareTextContent() {
        String title = TextLimiter.truncateTo100(shareText.title);
        String text = TextLimiter.truncateTo200(shareText.text);
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.mediaObject = textObject;
        // The truncated text serves as both the message body and its description.
        msg.description = text;
        sendMessage(msg);
    }

    private void sendMessage(WXMediaMessage msg) {
        // Any exception while building or sending is reported through onError with code 0 and the
        // exception text instead of propagating.
        try {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction();
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(0, e.toString());
            }
        }
    }

    private String createTransaction() {
        return String.valueOf(System.currentTimeMillis());
    }

    private final IWXAPIEventHandler respHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {
        }

        @Override
        public void onResp(BaseResp baseResp) {
            if (listener != null) {
                // ERR_OK maps to onSuccess, user cancel maps to onCancel, and every other code
                // goes to onError with the SDK's code and message; without a listener the reply is
                // dropped.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        listener.onSuccess();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        listener.onCancel();
                        break;
                    default:
                        listener.onError(baseResp.errCode, baseResp.errStr);
                        break;
                }
            }
        }
    };

    public static boolean isWechatInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        // Scans the whole installed package list for WeChat's package name and returns false when
        // the list is null or has no match.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
