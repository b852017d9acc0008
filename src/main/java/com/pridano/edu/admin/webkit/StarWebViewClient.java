/*
 * Intercepts tel: and sms: links loaded in a WebView. It strips an optional double slash after the
 * scheme and hands the link to the dialer or the messaging app. All other URLs go to the default
 * handling.
 */
package com.pridano.edu.admin.webkit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CompatWebViewClient;
import android.webkit.WebView;

public class StarWebViewClient extends CompatWebViewClient {

    private static final String SCHEME_TEL = "tel:";
    private static final String SCHEME_SMS = "sms:";
    private static final String START_OF_PATH = "//";

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith(SCHEME_TEL)) {
                    if (url.startsWith(SCHEME_TEL + START_OF_PATH)) {
                        url = url.replace(SCHEME_TEL + START_OF_PATH, SCHEME_TEL);
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    webView.getContext().startActivity(intent);
                    // Returning true stops the WebView from trying to load the link itself.
                    return true;
                } else if (url.startsWith(SCHEME_SMS)) {
                    if (url.startsWith(SCHEME_SMS + START_OF_PATH)) {
                        url = url.replace(SCHEME_SMS + START_OF_PATH, SCHEME_SMS);
                    }
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    webView.getContext().startActivity(intent);
                    return true;
                }
            }
        } catch (ActivityNotFoundException e) {
        }
        // Reached for URLs that are neither tel: nor sms:, and also when no app handled the
        // intent. In the second case the swallowed exception leaves url with its slashes already
        // stripped.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
