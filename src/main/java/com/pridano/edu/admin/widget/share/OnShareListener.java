/*
 * Callback from SharePlatformDialog that carries the chosen ShareDialog platform constant and the
 * share info the dialog was given.
 */
package com.pridano.edu.admin.widget.share;

import android.social.domain.ShareInfo;

/**
 * Receives the platform picked in a {@link SharePlatformDialog}, with the share info it was given.
 */
public interface OnShareListener {
    void onShare(int platform, ShareInfo shareInfo);
}
