/*
 * Generic broadcast receiver base; subclasses turn an intent into an M and pass it to onMessage.
 */
package android.edu.admin.push;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 消息接收器，接收推送消息
 */
public abstract class MessageReceiver<M> extends BroadcastReceiver {

    public abstract void onMessage(Context context, M message);
}
