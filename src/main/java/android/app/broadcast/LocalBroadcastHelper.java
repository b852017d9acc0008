/*
 * Wraps LocalBroadcastManager so that callers register one receiver per feature key and receive
 * broadcasts as callback calls carrying the action and an optional Bundle. register and unregister
 * keep the localReceivers map in step with the manager, and destroy unregisters every stored
 * receiver and empties both maps. send stores extras under the "data" key, which ReceiverAdapter
 * reads back, so the payload only arrives when sender and receiver both go through this class.
 */
package android.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link LocalBroadcastHelper} 是对{@link LocalBroadcastManager}的进一步封装, 使用起来更加方便
 */

public class LocalBroadcastHelper {

    private final Context context;
    /**
     * Maps each feature key to the single receiver registered for it; the map is used to refuse
     * duplicate keys and to find the receiver on unregister.
     */
    private final Map<String, BroadcastReceiver> localReceivers;
    /**
     * destroy removes these receivers through the context itself, not through
     * LocalBroadcastManager.
     */
    private final Map<String, BroadcastReceiver> globalReceivers;

    public LocalBroadcastHelper(Context context) {
        this.localReceivers = new HashMap<>();
        this.globalReceivers = new HashMap<>();
        this.context = context;
    }

    public void register(String featureKey, BroadcastCallback callback, String... actions) {
        // A key that is already registered is ignored, so a second call with new actions or a new
        // callback has no effect until unregister is called for that key.
        if (!localReceivers.containsKey(featureKey)) {
            ReceiverAdapter receiver = new ReceiverAdapter(featureKey, callback);
            localReceivers.put(featureKey, receiver);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, createFilter(actions));
        }
    }

    private IntentFilter createFilter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    public void unregister(String featureKey) {
        // Unknown keys are ignored, so calling unregister twice is harmless.
        if (localReceivers.containsKey(featureKey)) {
            BroadcastReceiver receiver = localReceivers.remove(featureKey);
            if (receiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
        }
    }

    public void destroy() {
        // Each receiver is unregistered before its map is cleared, so a second destroy call finds
        // empty maps and does nothing.
        if (!localReceivers.isEmpty()) {
            for (Map.Entry<String, BroadcastReceiver> entry : localReceivers.entrySet()) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(entry.getValue());
            }
            localReceivers.clear();
        }

        if (!globalReceivers.isEmpty()) {
            for (Map.Entry<String, BroadcastReceiver> entry : globalReceivers.entrySet()) {
                context.unregisterReceiver(entry.getValue());
            }
            globalReceivers.clear();
        }
    }

    /**
     * The method is static, so senders need no helper instance; delivery stays within the process.
     */
    public static void send(Context context, String action, Bundle extras) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(createIntent(action, extras));
    }

    private static Intent createIntent(String action, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(action);
        // With null extras the intent carries no "data" extra, and receivers get a null Bundle.
        if (extras != null) {
            intent.putExtra("data", extras);
        }
        return intent;
    }

    private static class ReceiverAdapter extends BroadcastReceiver {

        private final BroadcastCallback callback;
        private final String action;

        public ReceiverAdapter(String action, BroadcastCallback callback) {
            this.action = action;
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getBundleExtra("data");
            // The action field holds the feature key from register and is passed as the first
            // argument; the broadcast's real action comes from the intent.
            callback.onBroadcast(action, intent.getAction(), bundle);
        }
    }

    public interface BroadcastCallback {

        void onBroadcast(String featureKey, String actionKey, Bundle data);
    }
}
