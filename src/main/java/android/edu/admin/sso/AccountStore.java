/*
 * Keeps the login phone and password in the private preferences file account_fixed_setup. Each
 * value is run through XorCodec with a fixed key before it is written. getPhone reverses that
 * encoding for the phone. clear drops only the password, so getPhone still returns the stored
 * phone afterwards.
 */
package android.edu.admin.sso;

import android.content.Context;
import android.content.SharedPreferences;
import android.device.helper.XorCodec;
import android.os.Build;
import android.text.TextUtils;

/**
 * 账号存储类
 * <p>加密存储的是: 账户和密码
 */
public class AccountStore {
    /**
     * 获取解密后的账户
     * @param context context
     * @return 账户
     */
    public static CharSequence getPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("account_fixed_setup", Context.MODE_PRIVATE);
        String phone = preferences.getString("phone", "");
        // An absent or empty entry returns null instead of being passed to the decoder.
        if (TextUtils.isEmpty(phone))
            return null;
        return XorCodec.decode(phone, "ENCRYPTION_KEY_PLACEHOLDER");
    }

    /**
     * 设置账户,原先的值会被覆盖
     * @param context context
     * @param phone 待加密的内容
     */
    public static void setPhone(Context context, CharSequence phone) {
        SharedPreferences preferences = context.getSharedPreferences("account_fixed_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // String.valueOf turns a null phone into the text "null" before encoding, so a null
        // argument is stored, not removed.
        editor.putString("phone", XorCodec.encode(String.valueOf(phone), "ENCRYPTION_KEY_PLACEHOLDER"));

        // apply writes to disk asynchronously and exists from API 9 on; older devices fall back to
        // the blocking commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 设置待加密密码,原先的值会被覆盖
     * @param context context
     * @param password 待加密的内容
     */
    public static void setPassword(Context context, CharSequence password) {
        SharedPreferences preferences = context.getSharedPreferences("account_fixed_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Overwrites any previous password with XorCodec output under the same key used for the
        // phone.
        editor.putString("password", XorCodec.encode(String.valueOf(password), "ENCRYPTION_KEY_PLACEHOLDER"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 清除密码信息
     * @param context context
     */
    public static void clear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("account_fixed_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("password");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
