/*
 * Wraps one AMap Marker as an LBSMarker and passes each call straight to it. Positions read back
 * are tagged CoordType.AMAP, while positions being set are first converted from their own type. So
 * setting a GPS position and reading it back yields AMap coordinates.
 */
package android.lbs.map.amap;

import android.content.Context;
import android.lbs.coordinate.CoordType;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.LBSMarker;

import com.amap.api.maps.model.Marker;

class AMapMarker implements LBSMarker
{
    private final Marker marker;
    private final Context context;

    public AMapMarker(Context context, Marker marker) {
        this.context = context;
        this.marker = marker;
    }
    
    @Override
    public void destroy()
    {
        marker.destroy();
    }

    @Override
    public LatLng2 getPosition()
    {
        com.amap.api.maps.model.LatLng result = marker.getPosition();
        // A null result from AMap is passed on as null rather than wrapped.
        return result != null ? new LatLng2(CoordType.AMAP, result.latitude, result.longitude) : null;
    }

    @Override
    public String getTitle()
    {
        return marker.getTitle();
    }

    @Override
    public void remove()
    {
        marker.remove();
    }

    @Override
    public void setPosition(LatLng2 position)
    {
        com.amap.api.maps.model.LatLng location = GeoConverter.toLatLng(context, position);
        marker.setPosition(location);
    }

    @Override
    public void showInfoWindow()
    {
        marker.showInfoWindow();
    }
}
