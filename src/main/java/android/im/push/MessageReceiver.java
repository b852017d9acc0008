package android.im.push;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * <code>{@link BroadcastReceiver Broadcast} {@link MessageReceiver} (消息接收器).</code>
 */
public abstract class MessageReceiver<M> extends BroadcastReceiver {
    /**
     * Called by {@link #onReceive}.
     */
    public abstract void onMessage(Context context, M message);
}
