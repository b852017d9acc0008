/*
 * Wraps an AMap reverse-geocode response. It exposes the queried point as an AMap-typed LatLng2
 * and the address as an AmapAddress.
 */
package android.lbs.search.geocoder.amap;

import android.lbs.coordinate.CoordType;
import android.lbs.coordinate.LatLng2;
import android.lbs.search.geocoder.Address;
import android.lbs.search.geocoder.ReverseGeocodeResult;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

// 高德地图结果
class AmapReverseResult implements ReverseGeocodeResult {

    private final RegeocodeResult result;

    public AmapReverseResult(RegeocodeResult result){
        this.result = result;
    }

    @Override
    public LatLng2 getPoint() {
        RegeocodeQuery query = result.getRegeocodeQuery();
        // The point comes from the query echoed back in the result, not from the address. A
        // missing query or missing point yields null.
        if(query!=null && query.getPoint()!=null){
            return new LatLng2(CoordType.AMAP, query.getPoint().getLatitude(), query.getPoint().getLongitude());
        }
        return null;
    }

    @Override
    public Address getAddress() {
        RegeocodeAddress address =  result.getRegeocodeAddress();
        // A null AMap address gives a null Address rather than an empty wrapper, so callers must
        // check for null.
        return address!=null? new AmapAddress(address): null;
    }

}
