/*
 * Fragment base that listens for both silent pushes and notification pushes while its view exists,
 * and passes every message to onPushMessage. Receivers are registered in onActivityCreated and
 * unregistered in onDestroyView. Atomic flags make each registration and unregistration happen at
 * most once per cycle.
 */
package com.pridano.edu.admin.base;

import android.content.Context;
import android.edu.admin.push.NotificationReceiver;
import android.edu.admin.push.SilentReceiver;
import android.edu.admin.push.domain.PushMessage;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 实时接收推送的消息
 */
public abstract class PushAwareFragment extends BaseFragment {

    /**
     * One flag per receiver. compareAndSet(false, true) registers only when not yet registered,
     * and compareAndSet(true, false) unregisters only when registered, so repeated lifecycle calls
     * cannot register twice or unregister twice.
     */
    private final AtomicBoolean pushRegistered = new AtomicBoolean(false);
    private final AtomicBoolean alertRegistered = new AtomicBoolean(false);

    private final SilentReceiver pushReceiver = new SilentReceiver() {
        @Override
        public void onMessage(Context context, PushMessage message) {
            handleMessage(context, message);
        }

        // A helper of the anonymous receiver, not an override; it only forwards to dispatchPush.
        public void handleMessage(Context context, PushMessage message) {
            dispatchPush(message);
        }
    };

    private final NotificationReceiver alertReceiver = new NotificationReceiver() {
        @Override
        public void onMessage(Context context, PushMessage message) {
            handleMessage(context, message);
        }

        public void handleMessage(Context context, PushMessage message) {
            dispatchPush(message);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pushRegistered.compareAndSet(false, true)) {
            SilentReceiver.register(getContext(), pushReceiver);
        }
        if (alertRegistered.compareAndSet(false, true)) {
            NotificationReceiver.register(getContext(), alertReceiver);
        }
    }

    /**
     * Synchronized so messages from the two receivers reach onPushMessage one at a time.
     */
    private synchronized void dispatchPush(PushMessage pushMessage) {
        onPushMessage(pushMessage);
    }

    /**
     * Subclasses override this; the default ignores every message.
     */
    protected void onPushMessage(PushMessage pushMessage) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pushRegistered.compareAndSet(true, false)) {
            SilentReceiver.unregister(getContext(), pushReceiver);
        }
        if (alertRegistered.compareAndSet(true, false)) {
            NotificationReceiver.unregister(getContext(), alertReceiver);
        }
    }
}
