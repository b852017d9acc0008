/*
 * Applies a navigation bar color, a layout flag or theme colors to a window. Each method acts only
 * when both the app's target SDK and the running device are at API 21 or higher; otherwise the
 * call does nothing.
 */
package android.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;

public class NavBarUtils {

	public static void setNavigationBarColor(final Context context, final Window window, final int color) {
		final boolean isTarget21AndNewer = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP;
		final boolean isAndroid5AndNewer = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		if (isTarget21AndNewer && isAndroid5AndNewer) {
			window.setNavigationBarColor(color);
		}
	}

	public static void setLayoutHideNavigation(final Context context, final View rootView) {
		final boolean isTarget21AndNewer = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP;
		final boolean isAndroid5AndNewer = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		if (isTarget21AndNewer && isAndroid5AndNewer) {
			// ORs the flag into the current visibility so that flags already set on the view are
			// kept.
			final int uiOptions = rootView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			rootView.setSystemUiVisibility(uiOptions);
		}
	}

	@SuppressLint("ResourceType")
	public static void applyNavigationBarTheme(final Context context, final Window window, final int themeResId) {
		final boolean isTarget21AndNewer = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP;
		final boolean isAndroid5AndNewer = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		if (isTarget21AndNewer && isAndroid5AndNewer) {
			final ContextWrapper contextWrapper = new ContextThemeWrapper(context, themeResId);
			// Resolves both attributes against the given theme layered over the context. Result
			// indexes follow this array's order, so index 0 is the bar color and index 1 is the
			// background.
			final TypedArray typedArray = contextWrapper.obtainStyledAttributes(new int[]{
					android.R.attr.navigationBarColor,
					android.R.attr.windowBackground
			});
			// Black is used when the theme defines no navigation bar color.
			window.setNavigationBarColor(typedArray.getColor(0, Color.BLACK));
			window.setBackgroundDrawable(typedArray.getDrawable(1));
			// recycle comes after both reads because a recycled TypedArray must not be read again.
			typedArray.recycle();
		}
	}
}
