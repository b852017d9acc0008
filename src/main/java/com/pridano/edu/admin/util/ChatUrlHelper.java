/*
 * Exposes the config store's chat URL mapping as one static call for code that holds a Context.
 */
package com.pridano.edu.admin.util;

import android.content.Context;

import com.pridano.edu.admin.config.ConfigStore;

public class ChatUrlHelper {

    public static String getImChatUrl(Context context, String url) {
        return ConfigStore.load(context).imChatUrl(url);
    }

}
