/*
 * Reverse-geocodes a point through a backend picked once in the constructor and kept for the
 * object's lifetime. Each reverseGeocode call is forwarded unchanged, and the backend reports back
 * through ReverseGeocodeCallback.
 */
package android.lbs.search.geocoder;

import android.content.Context;
import android.lbs.coordinate.LatLng2;
import android.lbs.search.geocoder.amap.AmapReverseGeocoder;

// 逆向地址解析类
public class ReverseGeocoder {

    private ReverseGeocoderBackend backend;

    public ReverseGeocoder(Context context){
        backend = ReverseGeocoderBackend.create(context);
    }

    public void reverseGeocode(LatLng2 point, float radius, ReverseGeocodeCallback callback){
        backend.reverseGeocode(point, radius, callback);
    }

    public interface ReverseGeocodeCallback {
        // 结果返回
        public void onResult(ReverseGeocodeResult result);
    }

    public static abstract class ReverseGeocoderBackend {

        public static ReverseGeocoderBackend create(Context context){
            AmapReverseGeocoder amapReverseGeocoder = null;
            // Class.forName runs before any AMap type is constructed, so AmapReverseGeocoder is
            // only created when the AMap services classes can be loaded.
            try {
                // 高德地图
                Class.forName("com.amap.api.services.geocoder.GeocodeSearch");
                // Where AMap's map can't run (StandInMapProvider), its search service can't be reached either; the stand-in server answers there.
                if (android.lbs.map.standin.StandInMapProvider.isNativeMapUnavailable()) {
                    return new android.lbs.search.standin.StandInSearch.GeocoderBackend(context);
                }
                amapReverseGeocoder = new AmapReverseGeocoder(context);
            } catch (ClassNotFoundException e) {
                // 找不到相关的AMap类
            }
            return amapReverseGeocoder;
        }

        // 逆向地址解析
        // center：中心位置
        // radius：半径
        // callback：结果回调回去
        public abstract void reverseGeocode(LatLng2 center, float radius, ReverseGeocodeCallback callback);

    }

}
