/*
 * Exposes one JavaScript entry point that turns page JSON into a Message and re-broadcasts it with
 * SilentPushReceiver.sendFakeBroadcast, using trace info "webkit". Web pages can therefore reach
 * the same receivers as a real silent push.
 */
package android.im.web;

import android.content.Context;
import android.im.push.SilentPushReceiver;
import android.im.repository.domain.Message;
import android.network.http.NetworkJsonEncoder;
import android.webkit.JavascriptInterface;

public class WebMessageBridge {
    private final Context context;

    public WebMessageBridge(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * The annotation makes the method callable from page script on current Android versions.
     */
    @JavascriptInterface
    public void message(String json) {
        Message imMessage = NetworkJsonEncoder.fromJson(json, Message.class);
        // JSON that does not parse to a Message is dropped silently.
        if (imMessage != null) {
            SilentPushReceiver.sendFakeBroadcast(context, imMessage, "webkit");
        }
    }
}
