/*
 * Reports whether the GPS or the network location provider is enabled, by asking the system
 * LocationManager. Each method fetches the manager again on every call and keeps no state.
 */
package android.device.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

@SuppressLint("MissingPermission")
public class LocationHelper {

	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? true : false;
	}

	public static boolean isNetworkEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? true : false;
	}

}
