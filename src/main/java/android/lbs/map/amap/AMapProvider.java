/*
 * Builds the AMap-backed map inside a given FrameLayout. It adds a custom my-location button and
 * an AMap MapView as children, hooks up the AMap callbacks, and creates an AMapImpl over the
 * view's AMap. The callbacks keep the latest location fix and the latest settled camera centre.
 * They use these to enable the button only when the map is not already centred on the user, and
 * they forward events to whatever listeners the AMapImpl holds. Lifecycle calls are passed
 * straight to the MapView.
 */
package android.lbs.map.amap;

import android.content.Context;
import android.lbs.LbsResources;
import android.lbs.coordinate.CoordType;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.LBSMap;
import android.lbs.map.LBSMapView;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AMapProvider extends LBSMapView.MapProvider
{
	private final ImageView locationButton;

	private final MapView mapView;

	private final AMapImpl map;
	
	/**
	 * Both stay null until the first location fix or the first finished camera move, and the null
	 * checks in the callbacks rely on that.
	 */
	private LatLng lastLocation;
	private LatLng lastCameraTarget;

	public AMapProvider(Context context, FrameLayout parent)
	{
		locationButton = new ImageView(context);
		locationButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// Before any fix, a click does nothing. After a fix, it recentres the map at zoom
				// 17 and reports the location to a click listener if one is set.
				if (lastLocation != null) {
					mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(lastLocation, 17));
					
					if (map != null && map.getLocationClickListener() != null) {
						map.getLocationClickListener().onLocationClick(new LatLng2(CoordType.AMAP, lastLocation.latitude, lastLocation.longitude));
					}
				}
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		params.leftMargin = context.getResources().getDimensionPixelSize(LbsResources.DimenIds.lbs_mylocationbutton_margin_left);
		params.bottomMargin = context.getResources().getDimensionPixelSize(LbsResources.DimenIds.lbs_mylocationbutton_margin_bottom);
		parent.addView(locationButton, params);

		mapView = new MapView(context);
		mapView.getMap().setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener()
		{

			@Override
			public void onMyLocationChange(Location location)
			{
				// Only the first fix moves the camera, so later fixes do not pull the map back to
				// the user.
				boolean init = lastLocation == null;
				lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
				if (init) {
					mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(lastLocation, 17));
				}
				if (locationButton != null) {
					// The button is enabled when no camera move has finished yet, or when the
					// camera centre differs from the fix at four decimal places.
					locationButton.setEnabled(lastCameraTarget == null || !isSameCoordinate(lastCameraTarget, lastLocation));
				}
				
				// map is assigned only near the end of the constructor, so a callback that fires
				// before then sees null and skips forwarding.
				if (map != null && map.getLocationListener() != null) {
					map.getLocationListener().onLocationChange(new LatLng2(CoordType.AMAP, lastLocation.latitude, lastLocation.longitude));
				}
			}
		});
		mapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener()
		{
			
			@Override
			public void onCameraChangeFinish(CameraPosition position)
			{
				// The target is recorded only when movement finishes; onCameraChange updates
				// nothing but the listener.
				lastCameraTarget = position.target;
				if (locationButton != null) {
					locationButton.setEnabled(lastLocation == null || !isSameCoordinate(lastLocation, lastCameraTarget));
				}
				
				if (map != null && map.getCameraListener() != null) {
					map.getCameraListener().onCameraChangeFinish(new LatLng2(CoordType.AMAP, position.target.latitude, position.target.longitude));
				}
			}
			
			@Override
			public void onCameraChange(CameraPosition position)
			{
				if (map != null && map.getCameraListener() != null) {
					map.getCameraListener().onCameraChange(new LatLng2(CoordType.AMAP, position.target.latitude, position.target.longitude));
				}
			}
		});
		mapView.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener()
		{
			
			@Override
			public void onMapLoaded()
			{
				if (map != null && map.getMapLoadedListener() != null) {
					map.getMapLoadedListener().onMapLoaded();
				}
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			}
		}
		parent.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// The button was added before the MapView, so it is raised here to be drawn above the map.
		locationButton.bringToFront();

		AMap aMap = mapView.getMap();

		map = new AMapImpl(context, aMap, locationButton);

		map.setMyLocationEnabled(true);
		
		map.setMyLocationStyle(LbsResources.DrawableIds.lbs_icon_current_location, context.getResources()
				.getColor(LbsResources.ColorIds.lbs_radius_fill_color));
		
		map.setButtonBackground(LbsResources.DrawableIds.lbs_icon_positioning_selector);
		
		// 设置移动地图层级
		mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(17));

		// 获取高德UiSettings。可对高德地图界面设置logo，比例尺等属性
		UiSettings settings = mapView.getMap().getUiSettings();

		settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
		settings.setLogoBottomMargin(-40);
		settings.setLogoLeftMargin(5);

		settings.setCompassEnabled(false);
		settings.setZoomControlsEnabled(false);
		settings.setScaleControlsEnabled(false);
		// AMap's own compass, zoom, scale and location controls are hidden; locationButton
		// replaces the built-in location button.
		settings.setMyLocationButtonEnabled(false);
	}

	@Override
	public LBSMap getMap()
	{
		return map;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		mapView.onCreate(bundle);
	}

	@Override
	public void onResume()
	{
		mapView.onResume();
	}

	@Override
	public void onPause()
	{
		mapView.onPause();
	}

	@Override
	public void onDestroy()
	{
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory()
	{
		mapView.onLowMemory();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		mapView.onSaveInstanceState(bundle);
	}
	
	/**
	 * Compares coordinates by truncating each value toward zero to four decimals. For example,
	 * 39.90869 and 39.90861 both become 39.9086 and match, while 39.90869 and 39.90871 become
	 * 39.9086 and 39.9087 and differ. new BigDecimal(double) keeps the double's exact binary
	 * value, so a value printed as 39.9086 may truncate to 39.9085.
	 */
	private static boolean isSameCoordinate(LatLng l1, LatLng l2) {
		return new BigDecimal(l1.latitude).setScale(4, RoundingMode.DOWN).doubleValue()
				== new BigDecimal(l2.latitude).setScale(4, RoundingMode.DOWN).doubleValue()
				&& new BigDecimal(l1.longitude).setScale(4, RoundingMode.DOWN).doubleValue()
				== new BigDecimal(l2.longitude).setScale(4, RoundingMode.DOWN).doubleValue();
	}
}
