/*
 * Listens for the system's per-minute tick, clock changes and time zone changes, and calls every
 * registered TimeListener on each one. The receiver is registered with the given context as soon
 * as the object is constructed, and destroy() must be called to unregister it and drop the
 * listeners. Listeners live in a list that is created on the first add and set back to null when
 * cleared.
 */
package android.timechange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeChangeNotifier {

    private Context context;
    private List<TimeListener> listeners;
    private BroadcastReceiver receiver;

    public TimeChangeNotifier(Context context) {
        this.context = context;
        registerReceiver();
    }

    /**
     * The null check stops a second receiver from being registered, and unregisterReceiver resets
     * the field, so registration and unregistration stay paired.
     */
    private void registerReceiver() {
        if(receiver == null) {
            receiver = new TimeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Null listeners are ignored. The same listener added twice is notified twice, and
     * removeListener takes out only one occurrence.
     */
    public void addListener(TimeListener listener) {
        if(listener != null) {
            if(listeners == null)
                listeners = new ArrayList<TimeListener>();
            listeners.add(listener);
        }
    }

    public void removeListener(TimeListener listener) {
        if(listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        if(listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * After destroy the receiver is gone, so any listener added later is never notified.
     */
    public void destroy() {
        clearListeners();
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        if(receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface TimeListener {

        void onTimeChanged();

    }


    /**
     * Declared as an inner rather than a static class so it can read the outer listeners field
     * directly. The action check repeats the filter, and null entries are skipped.
     */
    class TimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(!TextUtils.isEmpty(action) &&
                    (action.equals(Intent.ACTION_TIME_TICK) ||
                            action.equals(Intent.ACTION_TIME_CHANGED) ||
                            action.equals(Intent.ACTION_TIMEZONE_CHANGED))) {
                if(listeners != null && !listeners.isEmpty()) {
                    for(TimeListener timeListener : listeners) {
                        if(timeListener != null)
                            timeListener.onTimeChanged();
                    }
                }
            }
        }
    }

}
