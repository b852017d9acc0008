/*
 * Turns dark status bar icons on or off for two vendor systems by reflection. Both paths do
 * nothing for a null window and ignore the reflection exceptions they catch. One path calls a
 * hidden setExtraFlags method with a vendor flag. The other sets or clears a bit in a hidden flags
 * field of the window's params and writes the params back.
 */
package android.app.statusbar;

import android.app.rom.MiuiUtils;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarDarkMode {

	public static void setMiuiDarkStatusBar(final Window window, final boolean darkMode) {
		final int sdkVersion = android.os.Build.VERSION.SDK_INT;
		// && binds before ||, so this runs on API 19–22, or at any API level when
		// getMiuiVersionCode() is below 7, including its -1 fallback.
		if (sdkVersion >= Build.VERSION_CODES.KITKAT &&
				sdkVersion < Build.VERSION_CODES.M ||
				MiuiUtils.getMiuiVersionCode() < 7) {
			if (window != null) {
				try {
					// MIUI exposes the dark status bar flag only through hidden window APIs
					final Class windowClass = window.getClass();
					final Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
					final Field darkModeFlagField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
					final int extraFlag = darkModeFlagField.getInt(layoutParamsClass);
					final Class<?>[] parameterTypes = new Class<?>[]{Integer.TYPE, Integer.TYPE};
					final Method method = windowClass.getMethod("setExtraFlags", parameterTypes);
					if (darkMode) {
						method.invoke(window, extraFlag, extraFlag);
					} else {
						method.invoke(window, 0, extraFlag);
					}
				} catch (final NoSuchMethodException | InvocationTargetException | NoSuchFieldException | IllegalAccessException | ClassNotFoundException ignore) {
				}
			}
		}
	}

	public static void setMeizuDarkStatusBar(final Window window, final boolean darkIcon) {
		final int sdkVersion = android.os.Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.KITKAT && sdkVersion < Build.VERSION_CODES.M) {
			if (window != null) {
				try {
					final WindowManager.LayoutParams lp = window.getAttributes();
					final Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
					final Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
					darkFlag.setAccessible(true);
					meizuFlags.setAccessible(true);
					// The flag constant is static, hence getInt(null). The flags value is read
					// from this window's own params.
					final int bit = darkFlag.getInt(null);
					int value = meizuFlags.getInt(lp);
					if (darkIcon) {
						// Only the one bit changes: flags 0b0100 with bit 0b0001 become 0b0101,
						// and clearing gives back 0b0100.
						value |= bit;
					} else {
						value &= ~bit;
					}
					meizuFlags.setInt(lp, value);
					// Writing the params back is what makes the window apply the changed field.
					window.setAttributes(lp);
				} catch (final IllegalAccessException | NoSuchFieldException ignore) {
				}
			}
		}
	}
}
