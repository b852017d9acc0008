/*
 * Runs a QQ web-page share for QQShareHandler. It reads the ShareInfo and KeyInfo extras, creates
 * the Tencent client, and posts shareToQQ to the main handler. The SDK result passes through
 * shareListener into reportResult, which sends a status to the callback registered under
 * QQShareHandler.CALLBACK_KEY. Only the first status is reported. onDestroy reports cancel if
 * nothing was reported yet, then cancels every registered callback and releases the SDK.
 */
package android.social.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.social.callback.CallbackRegistry;
import android.social.callback.ShareCancellable;
import android.social.callback.ShareResultCallback;
import android.social.domain.KeyInfo;
import android.social.domain.ShareInfo;
import android.social.domain.ShareWebPage;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareCallbackActivity extends Activity {
    private Tencent shareApi;
    private boolean resultReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = this.getIntent().getExtras();
        // Both extras must be present; a missing bundle or missing key info makes these lines
        // throw.
        ShareInfo info = (ShareInfo) extra.getSerializable("share_info");
        KeyInfo keyInfo = (KeyInfo) extra.getSerializable("key_info");
        shareApi = Tencent.createInstance(keyInfo.appid, this);
        shareWebPage(info);
    }


    private void shareWebPage(ShareInfo webInfo) {
        ShareWebPage webPage = webInfo.shareWebPage;
        // With no web page, nothing is shared and the activity stays open; destroying it later
        // reports cancel.
        if (webPage == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("title", webPage.title);
        params.putString("targetUrl", webPage.url);
        params.putString("summary", webPage.text);
        params.putString("imageUrl", webPage.imgUrl);
        params.putInt("req_type", 1);

        shareToQQ(params);
    }

    private void shareToQQ(final Bundle params) {
        // Runs on the main-thread handler; shareApi is checked again when the runnable executes.
        MainHandlerProvider.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (shareApi != null) {
                    shareApi.shareToQQ(QQShareCallbackActivity.this, params, shareListener);
                }
            }
        });
    }

    IUiListener shareListener = new IUiListener() {

        @Override
        public void onCancel() {
            reportResult(1);
            finish();
        }

        @Override
        public void onComplete(Object arg0) {
            reportResult(0);
            finish();
        }

        @Override
        public void onError(UiError arg0) {
            reportResult(2);
            finish();
        }
    };

    /**
     * The flag makes the first outcome win: after success reports 0, the cancel sent by onDestroy
     * is dropped.
     */
    private void reportResult(int status) {
        if (resultReported) {
            return;
        }
        resultReported = true;
        ShareCancellable cancellable = CallbackRegistry.getInstance().getCallback(QQShareHandler.CALLBACK_KEY);
        // A missing registration also fails this test, because null is not an instance of
        // anything.
        if (cancellable instanceof ShareResultCallback) {
            ((ShareResultCallback) cancellable).onResult(status);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //activity生命周期结束，以取消结束为调用结果
        reportResult(1);
        //已经回调结果了，取消掉所有不必要的回调
        CallbackRegistry.getInstance().cancelAll();
        // The SDK client is released only after the result has been reported and the callbacks
        // cancelled.
        if (shareApi != null) {
            shareApi.releaseResource();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 10103 go to the Tencent SDK, which then calls shareListener.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
