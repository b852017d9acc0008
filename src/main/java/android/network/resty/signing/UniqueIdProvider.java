/*
 * Keeps one identifier per installation in private preferences. The first lookup that may create
 * it takes the device ID and stores it, and later lookups read the stored value.
 */
package android.network.resty.signing;

import android.content.Context;
import android.content.SharedPreferences;
import android.device.DeviceIdUtil;
import android.os.Build;
import android.text.TextUtils;

/**
 * 使用设备的唯一ID作为签名请求头中的 uuid
 *    生成一次后，永久保存来保持对客户端的唯一性
 */
public class UniqueIdProvider {

    public static String getUniqueId(Context context) {
        return getOrCreateUniqueId(context, true);
    }

    public static String getOrCreateUniqueId(Context context, boolean createIfNotExist) {
        SharedPreferences pref = context.getSharedPreferences("generate_setup", Context.MODE_PRIVATE);
        String uniqueId = pref.getString("unique_id", null);
        // With createIfNotExist false, a missing value returns null and a stored empty string is
        // returned as is; getUniqueId always creates.
        if(TextUtils.isEmpty(uniqueId) && createIfNotExist) {
            uniqueId = DeviceIdUtil.getDeviceId(context);
            SharedPreferences.Editor edit = pref.edit().putString("unique_id", uniqueId);
            // apply writes asynchronously on API levels that have it, and older levels fall back
            // to the synchronous commit.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                edit.apply();
            } else {
                edit.commit();
            }
        }
        return uniqueId;
    }
}
