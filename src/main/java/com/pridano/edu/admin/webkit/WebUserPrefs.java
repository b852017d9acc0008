/*
 * Stores a single string under the key web_user in the private web_user_setup preferences file,
 * through a static setter and getter.
 */
package com.pridano.edu.admin.webkit;

import android.content.Context;
import android.content.SharedPreferences;

public class WebUserPrefs {

    public static void setWebUser(Context context, String url) {
        // apply updates memory at once and writes to disk in the background.
        getPreferences(context).edit()
                .putString("web_user", url)
                .apply();
    }

    public static String getWebUser(Context context) {
        // Returns an empty string when nothing was stored.
        return getPreferences(context).getString("web_user", "");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("web_user_setup", Context.MODE_PRIVATE);
    }
}
