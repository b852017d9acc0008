/*
 * Reads hidden system properties by reflection on android.os.SystemProperties, because that class
 * is not public SDK API. isMiui checks the version-name property and getMiuiVersionCode reads the
 * numeric version-code property. Both swallow reflection failures and return their fallback, false
 * or -1.
 */
package android.app.rom;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MiuiUtils {
	public static boolean isMiui() {
		boolean isMiui = false;
		try {
			final Class<?> build = Class.forName("android.os.SystemProperties");
			final Method method = build.getDeclaredMethod("get", String.class, String.class);
			method.setAccessible(true);
			final String miuiVersionName = (String) method.invoke(null, "ro.miui.ui.version.name", "");
			isMiui = !TextUtils.isEmpty(miuiVersionName);
		} catch (final ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {
		}
		return isMiui;
	}

	public static int getMiuiVersionCode() {
		int miuiVersionCode = -1;
		try {
			final Class<?> build = Class.forName("android.os.SystemProperties");
			final Method method = build.getDeclaredMethod("getInt", String.class, int.class);
			method.setAccessible(true);
			// The -1 passed here is the property's default, so a device without the property and a
			// failed reflection call both give -1.
			miuiVersionCode = (Integer) method.invoke(null, "ro.miui.ui.version.code", -1);
		} catch (final ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {
		}
		return miuiVersionCode;
	}
}
