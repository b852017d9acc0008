/*
 * Adapts an AMap PoiItem to PoiItem2. Each text field is delegated directly, and the location is
 * converted into a LatLng2 tagged with the AMap coordinate type.
 */
package android.lbs.search.poi.amap;

import android.lbs.coordinate.CoordType;
import android.lbs.coordinate.LatLng2;
import android.lbs.search.poi.PoiItem2;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

// 高德Poi项目
class AmapPoiItem implements PoiItem2 {

    private final PoiItem item;

    public AmapPoiItem(PoiItem item){
        this.item = item;
    }

    @Override
    public String getAdName() {
        return item.getAdName();
    }

    @Override
    public String getCityName() {
        return item.getCityName();
    }

    @Override
    public LatLng2 getPoint() {
        // The coordinate is copied as it is and tagged CoordType.AMAP without conversion. A caller
        // that needs another coordinate system has to convert it.
        LatLonPoint point = item.getLatLonPoint();
        return new LatLng2(CoordType.AMAP, point.getLatitude(), point.getLongitude());
    }

    @Override
    public String getProvinceName() {
        return item.getProvinceName();
    }

    @Override
    public String getSnippet() {
        return item.getSnippet();
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

}
