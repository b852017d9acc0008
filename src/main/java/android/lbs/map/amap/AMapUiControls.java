/*
 * Holds the AMap UiSettings and a view passed in by AMapImpl, which supplies its location button,
 * as a UiControls.
 */
package android.lbs.map.amap;

import android.view.View;

import com.amap.api.maps.UiSettings;

import android.lbs.map.UiControls;

class AMapUiControls implements UiControls
{
	private final UiSettings uiSettings;
	private final View view;
	
	public AMapUiControls(UiSettings uiSettings, View view) {
		this.uiSettings = uiSettings;
		this.view = view;
	}
}
