/*
 * Maps the configurator's plugin mode onto WebSettings.PluginState, one case per constant of the
 * same name.
 */
package android.webkit;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.FROYO)
class PluginStateCompat {

	public static void setPluginState(WebSettings settings, WebSettingsConfigurator.PluginMode pluginMode) {
		// A null mode throws NullPointerException, as any switch on a null enum does.
		switch (pluginMode) {
		case ON:
			settings.setPluginState(WebSettings.PluginState.ON);
			break;
		case ON_DEMAND:
			settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
			break;
		case OFF:
			settings.setPluginState(WebSettings.PluginState.OFF);
			break;
		}
	}
}
