/*
 * Runs a single share. show checks that there is share info and that the chosen platform's app is
 * installed, opens a waiting dialog, reads the platform's keys from manifest meta-data through
 * key, and passes the share info and one shared ShareListener to that platform's handler. All
 * three outcomes of the listener go through finish, which closes the dialog if it is open and
 * shows a toast with the result. setShareInfo, and setPlatform unless WeChat friends is wanted,
 * must be called before show.
 */
package com.pridano.edu.admin.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.social.ShareListener;
import android.social.domain.ShareInfo;
import android.social.qq.QQShareHandler;
import android.social.sina.SinaShareHandler;
import android.social.wechat.WechatShare;
import android.view.Window;
import android.widget.Toast;

import com.pridano.edu.admin.R;

/**
 * Shares the share info on one platform. While the platform's app is open it shows a small
 * "sharing" dialog, which closes with a toast when the platform reports back (or when the user
 * cancels it). A platform whose app is not installed only gets a toast.
 * <p>
 * The platform keys are read from the manifest's application meta-data (WECHAT_APP_ID, QQ_APP_ID,
 * WEIBO_APP_KEY, WEIBO_APP_SECRET, WEIBO_REDIRECT_URL); they are issued by each platform and are
 * not part of the code.
 */
public class ShareDialog extends Dialog {

    /**
     * These platform codes are shared with SharePlatformDialog and OnShareListener; any other
     * value matches no case in show.
     */
    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_WEIBO = 2;
    public static final int PLATFORM_QQ = 3;
    public static final int PLATFORM_WECHAT_TIMELINE = 4;

    private int platform = PLATFORM_WECHAT;
    private ShareInfo shareInfo;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Package-private so that SharePlatformDialog labels its rows the same way; an unknown code is
     * shown as its number, so 7 appears as "7".
     */
    static CharSequence platformName(int platform) {
        switch (platform) {
            case PLATFORM_WECHAT:
                return "微信好友";
            case PLATFORM_WECHAT_TIMELINE:
                return "朋友圈";
            case PLATFORM_QQ:
                return "QQ";
            case PLATFORM_WEIBO:
                return "微博";
            default:
                return String.valueOf(platform);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog);
        // Outside touches do not close the waiting dialog; BACK still cancels it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Opens the platform's share. Nothing is shown without share info.
     */
    @Override
    public void show() {
        // Without share info the call returns before Dialog.show, so neither a dialog nor a toast
        // appears.
        if (shareInfo == null) {
            return;
        }
        Context context = getContext();
        switch (platform) {
            case PLATFORM_WECHAT:
            case PLATFORM_WECHAT_TIMELINE:
                // The install check runs before super.show, so a missing app produces only a toast
                // and no dialog.
                if (!WechatShare.isWechatInstalled(context)) {
                    notInstalled();
                    return;
                }
                // The dialog is shown before the share starts, so it is already up when the
                // platform's result arrives and finish can close it.
                super.show();
                WechatShare wechat = new WechatShare(context).setAppId(key("WECHAT_APP_ID"));
                if (platform == PLATFORM_WECHAT_TIMELINE) {
                    // WECHAT_TIMELINE posts to the timeline scene; WECHAT sends to a chat session.
                    wechat.setSceneTimeline();
                } else {
                    wechat.setSceneSession();
                }
                wechat.setListener(resultListener);
                wechat.share(shareInfo);
                break;
            case PLATFORM_QQ:
                if (!QQShareHandler.isQQInstalled(context)) {
                    notInstalled();
                    return;
                }
                super.show();
                new QQShareHandler(context).setAppId(key("QQ_APP_ID"))
                        .setCallback(resultListener)
                        .share(shareInfo);
                break;
            case PLATFORM_WEIBO:
                if (!SinaShareHandler.isWeiboInstalled(context)) {
                    notInstalled();
                    return;
                }
                super.show();
                new SinaShareHandler(context)
                        .setAppInfo(key("WEIBO_APP_KEY"), key("WEIBO_APP_SECRET"), key("WEIBO_REDIRECT_URL"))
                        .setCallback(resultListener)
                        .share(shareInfo);
                break;
            // An unknown platform code does nothing: no dialog and no toast.
            default:
                break;
        }
    }

    private void notInstalled() {
        // Example: for PLATFORM_WEIBO the toast reads "微博未安装".
        Toast.makeText(getContext(), platformName(platform) + "未安装", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads one string from the application meta-data; a missing bundle, a missing key or a failed
     * package lookup gives null, and that null is passed on to the handler unchanged.
     */
    private String key(String name) {
        try {
            Context context = getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString also returns null when the key holds a value that is not a string.
            return info.metaData != null ? info.metaData.getString(name) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A single listener instance serves every share from this dialog; it is created with the
     * object, so it exists before the first show.
     */
    private final ShareListener resultListener = new ShareListener() {
        @Override
        public void onSuccess() {
            finish("分享成功");
        }

        @Override
        public void onError(int reqCode, String errorMsg) {
            finish("分享失败");
        }

        @Override
        public void onCancel() {
            finish("分享已取消");
        }
    };

    /**
     * isShowing skips dismiss when the dialog is already gone, for example after BACK closed it
     * before the result arrived; the toast is shown in every case.
     */
    private void finish(String message) {
        if (isShowing()) {
            dismiss();
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
