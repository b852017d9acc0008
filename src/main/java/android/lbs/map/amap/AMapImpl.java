/*
 * Adapts an AMap instance to the library-neutral LBSMap interface. Positions that come in as
 * LatLng2 are converted to AMap coordinates through GeoConverter, and AMap markers that go out are
 * wrapped in AMapMarker. The listener setters only store the listener. AMapProvider, which builds
 * this object, reads the listeners through the package-private getters and calls them from AMap's
 * own callbacks.
 */
package android.lbs.map.amap;

import android.content.Context;
import android.graphics.Color;
import android.lbs.LbsResources;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.LBSMap;
import android.lbs.map.LBSMarker;
import android.lbs.map.UiControls;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

class AMapImpl implements LBSMap
{
    private final AMap map;
    private final ImageView locationButton;
    private final UiControls uiControls;
    private final Context context;

    /**
     * Listener fields start null and stay null until set, so callers of the getters must check for
     * null, as AMapProvider does.
     */
    private CameraListener cameraListener;
    
    private LocationClickListener locationClickListener;
    private LocationListener locationListener;
    private MapLoadedListener mapLoadedListener;

    public AMapImpl(Context context, AMap map, ImageView locationButton)
    {
        this.context = context;
        this.map = map;
        this.locationButton = locationButton;
        this.uiControls = new AMapUiControls(map.getUiSettings(), locationButton);
    }

    public void setMyLocationEnabled(boolean enabled)
    {
        map.setMyLocationEnabled(enabled);
    }

    @Override
    public void setMyLocationStyle(int iconDrawable, int fillColor)
    {
        // A transparent stroke of width 0 leaves only the icon and the filled radius visible.
        applyLocationStyle(iconDrawable, fillColor, Color.TRANSPARENT, 0.0f);
    }

    /**
     * Builds a fresh MyLocationStyle on each call and replaces the map's style, so the icon, fill,
     * stroke colour and stroke width are all reset together. iconDrawable must be a drawable
     * resource id.
     */
    public void applyLocationStyle(int iconDrawable, int fillColor, int strokeColor, float strokeWidth)
    {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(5);
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(iconDrawable));
        style.radiusFillColor(fillColor);
        style.strokeColor(strokeColor);
        style.strokeWidth(strokeWidth);
        
        map.setMyLocationStyle(style);
    }
    
    @Override
    public void setButtonBackground(int background) {
        locationButton.setBackgroundResource(background);
    }
    
    @Override
    public void setInfoWindowAdapter(final InfoWindowAdapter adapter)
    {
        if (adapter != null) {
            // AMap asks for both a whole window and its contents, and both hooks return the same
            // adapter view. Each call wraps the AMap marker in a new AMapMarker, so wrappers from
            // different calls are distinct objects.
            map.setInfoWindowAdapter(new AMap.InfoWindowAdapter()
            {
                
                @Override
                public View getInfoWindow(com.amap.api.maps.model.Marker marker)
                {
                    return adapter.getInfoWindow(new AMapMarker(context, marker));
                }
                
                @Override
                public View getInfoContents(com.amap.api.maps.model.Marker marker)
                {
                    return adapter.getInfoWindow(new AMapMarker(context, marker));
                }
            });
        } else {
            // A null adapter clears any wrapper that was set earlier.
            map.setInfoWindowAdapter(null);
        }
    }
    
    @Override
    public void setLocationListener(LocationListener listener)
    {
        locationListener = listener;
    }

    LocationListener getLocationListener()
    {
        return locationListener;
    }
    
    LocationClickListener getLocationClickListener()
    {
        return locationClickListener;
    }
    
    @Override
    public void setCameraListener(CameraListener cameraListener)
    {
        this.cameraListener = cameraListener;
    }
    
    CameraListener getCameraListener()
    {
        return cameraListener;
    }
    
    MapLoadedListener getMapLoadedListener() {
        return mapLoadedListener;
    }
    
    @Override
    public LBSMarker addMarker(LatLng2 location, String title, String snippet) {
        // Uses the library's default address-pin drawable as the icon.
        return addMarker(location, title, snippet, LbsResources.DrawableIds.lbs_icon_position_address);
    }
    
    @Override
    public LBSMarker addMarker(LatLng2 location, String title, String snippet, int iconRes) {
        // The position is converted to AMap coordinates first. The info window offset comes from
        // two dimension resources, read in pixels.
        Marker marker = map.addMarker(new MarkerOptions()
                .position(GeoConverter.toLatLng(context, location))
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .setInfoWindowOffset(
                        context.getResources().getDimensionPixelSize(LbsResources.DimenIds.lbs_infowindow_offset_x),
                        context.getResources().getDimensionPixelSize(LbsResources.DimenIds.lbs_infowindow_offset_y))
                .title(title)
                .snippet(snippet));
        // Returns a wrapper around the AMap marker; the wrapper keeps the context so it can
        // convert positions set later.
        return new AMapMarker(context, marker);
    }
    
    @Override
    public void animateCamera(LatLng2 location, long duration, final AnimationCallback callback)
    {
        // duration is passed through in milliseconds. A null callback is allowed because both
        // forwarded hooks check for it.
        map.animateCamera(CameraUpdateFactory.newLatLng(GeoConverter.toLatLng(context, location)), duration, new AMap.CancelableCallback()
        {
            
            @Override
            public void onFinish()
            {
                if (callback != null) {
                    callback.onFinish();
                }
            }
            
            @Override
            public void onCancel()
            {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
