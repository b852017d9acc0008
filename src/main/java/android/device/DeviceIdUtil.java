/*
 * Produces a device identifier by trying sources in a fixed order and keeping the first non-empty
 * one: the secure ANDROID_ID, then the telephony device ID, then the Wi-Fi MAC address, then an ID
 * hashed from build properties. The phone and Wi-Fi steps are tried only when the matching
 * permission is held by the caller or by this app. The last step always yields a value, so the
 * result is never empty.
 */
package android.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

    /**
     * Returns the device ID: ANDROID_ID, else the IMEI, else the Wi-Fi MAC address,
     * else a pseudo-unique ID built from build properties.
     */
    public static String getDeviceId(Context mContext) {
        String deviceId = null;
        if (TextUtils.isEmpty(deviceId)) {
            String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // An ANDROID_ID equal to this one fixed value is rejected and left to the later
            // sources; a null ANDROID_ID also falls through, because TextUtils.equals returns
            // false and deviceId stays null.
            if (!TextUtils.equals(android_id, "9774d56d682e549c")) {
                deviceId = android_id;
            }
        }
        if (TextUtils.isEmpty(deviceId) &&
                mContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED) {
            deviceId = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
        }
        if (TextUtils.isEmpty(deviceId) && mContext.checkCallingOrSelfPermission
                (Manifest.permission.ACCESS_WIFI_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            WifiInfo wifiInfo = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo();
            // getConnectionInfo can return null, and then this source is skipped.
            if (wifiInfo != null) {
                deviceId = wifiInfo.getMacAddress();
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = buildFallbackId();
        }
        return deviceId;
    }

    /**
     * pseudo-unique ID, 不同硬件、ROM写的版本，不保证唯一性
     */
    public static String buildFallbackId() {

        // Builds a digit string: the prefix, one digit each for the board, brand and first ABI
        // lengths mod 10, then the sum of four more such digits, which is 0 to 36 and so adds one
        // or two characters.
        StringBuilder result = new StringBuilder("35");
        result.append(Build.BOARD.length() % 10)//主板信息的长度(Build.BOARD)的MOD 10
                .append(Build.BRAND.length() % 10);//品牌信息的长度(Build.BRAND)的MOD10
        if (Build.VERSION.SDK_INT >= 21)  //大于21版本，使用SUPPORTED_ABIS
        {
            result.append(Build.SUPPORTED_ABIS[0].length() % 10);
        } else {
            result.append(Build.CPU_ABI.length() % 10);
        }
        // 设备、制造商、机型、产品信息长度各自MOD 10后的和
        result.append(Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10);
        String serial;
        // Build.SERIAL is only read from SDK 9 on; older releases hash a fixed string instead.
        if (Build.VERSION.SDK_INT < 9) {
            serial = "ESYDV000";
        } else {
            serial = Build.SERIAL;
        }
        // The two int hash codes are widened to the UUID's two long halves, so the same build
        // properties and serial give the same UUID string on every call.
        return new UUID(result.toString().hashCode(), serial.hashCode()).toString();
    }
}
