/*
 * Runs one AMap reverse-geocode request per call. It converts the caller's LatLng2 into AMap
 * coordinates, builds a RegeocodeQuery with the given radius, and starts an asynchronous search.
 * The search's listener wraps each non-null response in AmapReverseResult and hands it to the
 * caller's callback.
 */
package android.lbs.search.geocoder.amap;

import android.content.Context;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.amap.GeoConverter;
import android.lbs.search.geocoder.ReverseGeocoder.ReverseGeocodeCallback;
import android.lbs.search.geocoder.ReverseGeocoder.ReverseGeocoderBackend;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

// 使用高德地图
public class AmapReverseGeocoder extends ReverseGeocoderBackend {

    private final Context context;

    public AmapReverseGeocoder(Context context){
        this.context = context;
    }

    @Override
    public void reverseGeocode(LatLng2 center, float radius, ReverseGeocodeCallback callback) {
        // 转换为高德坐标
        LatLng latLng = GeoConverter.toLatLng(context, center);
        // The point is built from the converted coordinate. The query, and the point that
        // AmapReverseResult later reads back from it, are therefore in AMap coordinates rather
        // than the caller's type.
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 查询
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, radius, GeocodeSearch.AMAP);

        // A fresh GeocodeSearch and listener are created for each call, so each response reaches
        // only the callback given with its own request.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener(callback));
        // 异步
        geocodeSearch.getFromLocationAsyn(query);
    }

    private static class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

        private final ReverseGeocodeCallback callback;

        public GeocodeListener(ReverseGeocodeCallback callback){
            this.callback = callback;
        }

        /**
         * rCode is not passed on, so the callback gets a wrapped result for every non-null response.
         * A null callback or a null result is allowed and the response is then dropped.
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            if(callback!=null && regeocodeResult!=null)
                callback.onResult(new AmapReverseResult(regeocodeResult));
        }

        /**
         * This class only issues reverse queries, so forward-geocode responses have nothing to
         * deliver and are ignored.
         */
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
    }

}
