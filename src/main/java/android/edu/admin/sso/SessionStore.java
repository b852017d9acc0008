/*
 * Holds the session in the private preferences file access_token under two keys, user_id and
 * token. Both getters return an empty string when nothing is stored, isLoggedIn needs both values
 * to be non-empty, and clear wipes the whole file. TokenInterceptor and UserIdInterceptor read
 * these values on every request, so a change here applies from the next call on.
 */
package android.edu.admin.sso;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

/**
 * 当前用户Session存储类
 */
public class SessionStore {
    /**
     * 获取全局SessionID
     * @param context context
     * @return session
     */
    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("access_token", Context.MODE_PRIVATE);
        // Reads the user_id key; UserIdInterceptor hashes this value into the cacheSplit
        // parameter.
        return preferences.getString("user_id", "");
    }

    /**
     * 设置全局SessionID
     * @param context context
     * @param session 用户标识
     */
    public static void setUserId(Context context, String session) {
        SharedPreferences preferences = context.getSharedPreferences("access_token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Passing null removes the key, so a later getUserId returns the empty string again.
        editor.putString("user_id", session);

        // apply saves asynchronously but updates the in-memory values at once, so an immediate
        // getUserId already sees the new value; before API 9 the blocking commit is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 获取当前用户身份授权标识码
     * @param context context
     * @return token
     */
    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("access_token", Context.MODE_PRIVATE);
        return preferences.getString("token", "");
    }

    /**
     * 设置当前用户身份授权标识码
     * @param context context
     * @param token 用户标识
     */
    public static void setToken(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences("access_token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 用户是否登录
     * @param context context
     * @return true 表示登录了
     */
    public static boolean isLoggedIn(Context context) {
        // Both values must be non-empty; a token without a user id counts as logged out.
        return !TextUtils.isEmpty(SessionStore.getToken(context)) && !TextUtils.isEmpty(SessionStore.getUserId(context));
    }

    public static void clear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("access_token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in access_token, both token and user_id.
        editor.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
