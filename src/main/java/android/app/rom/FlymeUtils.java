/*
 * Answers a yes/no device check: true when Build exposes a public hasSmartBar method, and
 * otherwise true only when Build.MANUFACTURER equals the fixed literal.
 */
package android.app.rom;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class FlymeUtils {
	public static boolean isFlyme() {
		boolean isFlyme = false;
		try {
			final Method method = Build.class.getMethod("hasSmartBar");
			if (method == null && !TextUtils.equals("Meizu", Build.MANUFACTURER)) {
				return isFlyme;
			}
			isFlyme = true;
		} catch (final NoSuchMethodException e) {
			isFlyme = TextUtils.equals("Meizu", Build.MANUFACTURER);
		}
		return isFlyme;
	}
}
