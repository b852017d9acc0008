/*
 * Connects a WebView to the IM layer. addJsBridge exposes WebMessageBridge to page script.
 * createChatSession reads the "toId" parameter from the current URL and passes it, with a callback
 * that only logs, to ChatRepository.fetchContactDetail.
 */
package android.im.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.im.repository.chat.ChatRepository;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.util.Date;

public class WebViewHelper {

    @SuppressLint("JavascriptInterface")
    public static void addJsBridge(final Context context, final WebView web) {
        // Page script reaches the bridge as "im", for example im.message(json).
        web.addJavascriptInterface(new WebMessageBridge(context), "im");
    }

    /**
     * Does nothing unless the WebView's current URL is non-empty and starts with prefix.
     */
    public static void createChatSession(final WebView web, final String prefix, final boolean logEnabled) {
        final String url = web.getUrl();
        if (!TextUtils.isEmpty(url) && url.startsWith(prefix)) {
            final Uri uri = Uri.parse(url);
            // Returns null when the URL has no toId parameter, and that null is passed on.
            String id = uri.getQueryParameter("toId");
            // The callback has no side effects beyond logging, and it logs only when logEnabled is
            // true.
            final RequestCallbacks.ResultCallback<Entity> callbacks = new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onSuccess(Date startDate, Date endDate, Entity entity) {
                    if (logEnabled) {
                        Log.e("TAG", "createChatSeesion: onResponse");
                    }
                }

                @Override
                public void onEmpty(Date startDate, Date endDate) {
                    if (logEnabled) {
                        Log.e("TAG", "createChatSeesion: onUnauthorized");
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (logEnabled) {
                        Log.e("TAG", "createChatSeesion: onFailure. \n" + t.toString());
                    }
                }
            };
            // The repository is obtained from the WebView's own context.
            ChatRepository repo = ChatRepository.getInstance(web.getContext());
            String userCode = "xxx";
            repo.fetchContactDetail(userCode, id, callbacks);
        }
    }
}
