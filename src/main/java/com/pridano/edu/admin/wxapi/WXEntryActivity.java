/*
 * Receives WeChat's callback intent, forwards it unchanged through
 * ShareCallbackReceiver.sendShareBroadcast, and finishes at once without setting any content view.
 */
package com.pridano.edu.admin.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.social.ShareCallbackReceiver;

/**
 * WeChat starts this activity with its answer to a request; the answer goes on to the
 * ShareCallbackReceiver that WechatShare registered.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareCallbackReceiver.sendShareBroadcast(this, getIntent());
        finish();
    }
}
