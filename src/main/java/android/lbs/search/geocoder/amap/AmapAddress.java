/*
 * Adapts an AMap RegeocodeAddress to Address. The formatted address is passed straight through,
 * and an empty building name is filled in from the first nearby POI.
 */
package android.lbs.search.geocoder.amap;

import android.lbs.search.geocoder.Address;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.List;

// 高德地图的地址
class AmapAddress implements Address {

    private final RegeocodeAddress address;

    public AmapAddress(RegeocodeAddress address){
        this.address = address;
    }

    @Override
    public String getFormatAddress() {
        return address.getFormatAddress();
    }

    @Override
    public String getBuilding() {
        // If the building is null or empty and the POI list has entries, the first POI title is
        // returned. For example, no building with POIs [A, B] gives A. Otherwise the original
        // building value is returned, even when it is null or empty.
        if(TextUtils.isEmpty(address.getBuilding())){
            List<PoiItem> items = address.getPois();
            if(items!=null && !items.isEmpty()){
                PoiItem item = items.get(0);
                return item.getTitle();
            }
        }
        return address.getBuilding();
    }

}
