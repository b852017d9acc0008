/*
 * Front for keyword and nearby POI searches. The constructor picks a backend once, and the
 * overloads without a page size fill in 20. Every call is forwarded to the backend, which answers
 * through PoiSearchCallback with a result and a code.
 */
package android.lbs.search.poi;

import android.content.Context;
import android.lbs.coordinate.LatLng2;
import android.lbs.search.poi.amap.AmapPoiSearcher;

// Poi搜索调用：这里先搜索关键词，然后，取得Poi的各类信息
public class PoiSearcher {

    private final PoiSearchBackend backend;

    public PoiSearcher(Context context){
        this.backend = PoiSearchBackend.create(context);
    }

    public void searchPois(String keyword, String category, String city, int page, PoiSearchCallback listener){
        // The default page size is 20; the AMap backend treats the page argument as zero-based and
        // adds one before querying.
        searchPois(keyword, category, city, page, 20, listener);
    }

    public void searchPois(String keyword, String category, String city, int page, int pageSize, PoiSearchCallback listener){
        backend.searchPois(keyword, category, city, page, pageSize, listener);
    }

    // 搜索周边的Poi
    public void searchNearby(LatLng2 point, int distance, boolean outside, int page, PoiSearchCallback listener){
        searchNearby(point, distance, outside, page, 20, listener);
    }

    public void searchNearby(LatLng2 point, int distance, boolean outside, int page, int pageSize, PoiSearchCallback listener){
        backend.searchNearby(point, distance, outside, page, pageSize, listener);
    }

    public interface PoiSearchCallback {
        /**
         * The AMap backend delivers rCode 0 on success and 1 for any other AMap status, and it
         * passes a result object in both cases.
         */
        public void onPoisFound(PoiResult2 resultPois, int rCode);
    }

    public static abstract class PoiSearchBackend {

        public static PoiSearchBackend create(Context context){
            AmapPoiSearcher amapPoiSearcher = null;
            try {
                // 高德地图
                Class.forName("com.amap.api.services.poisearch.PoiSearch");
                // Where AMap's map can't run (StandInMapProvider), its search service can't be reached either; the stand-in server answers there.
                if (android.lbs.map.standin.StandInMapProvider.isNativeMapUnavailable()) {
                    return new android.lbs.search.standin.StandInSearch.PoiBackend(context);
                }
                amapPoiSearcher = new AmapPoiSearcher(context);
            } catch (ClassNotFoundException e) {
                // 找不到相关的AMap类
            }
            return amapPoiSearcher;
        }

        /**
         * distance and outside are handed to AMap's search bound around point, together with the
         * page and size of the result.
         */
        public abstract void searchNearby(LatLng2 point, int distance, boolean outside, int page, int pageSize, PoiSearchCallback listener);

        public abstract void searchPois(String keyword, String category, String city, int page, int pageSize, PoiSearchCallback listener);
    }


}
