/*
 * Reads and writes the server environment Config as a single JSON string in private
 * SharedPreferences. When nothing usable is stored, load falls back to ServerConfigs.production.
 */
package com.pridano.edu.admin.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.config.settings.ServerConfigs;
import com.pridano.edu.admin.util.JsonUtils;

/**
 * 服务器环境配置存储
 * <pre>
 *     load：开发者页面保存的配置（SharedPreferences "app_config"，Gson JSON），没有时为正式环境。
 * </pre>
 */
public class ConfigStore {

    private static final String PREFS = "app_config";
    private static final String KEY   = "config";

    public static Config load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY, null);
        // A missing or empty value skips parsing, and a parse that yields null also falls through
        // to the production config.
        if (!TextUtils.isEmpty(json)) {
            Config config = JsonUtils.fromJson(json, Config.class);
            if (config != null) {
                return config;
            }
        }

        return ServerConfigs.production;
    }

    public static void save(Context context, Config config) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The whole Config is stored under one key, so each save replaces the previous one.
        editor.putString(KEY, JsonUtils.toJson(config));

        // The app moves to the background right after saving, so the write must not be lost.
        editor.commit();
    }
}
