/*
 * Runs AMap POI searches. Both methods build a PoiSearch.Query with a one-based page and a page
 * size, create a new PoiSearch per call, and start it asynchronously. A PoiListener turns each
 * answer into an AmapPoiResult and a 0/1 code. Nearby search also converts the center to AMap
 * coordinates and sets a bounded area, while keyword search passes a null center.
 */
package android.lbs.search.poi.amap;

import android.content.Context;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.amap.GeoConverter;
import android.lbs.search.poi.PoiSearcher.PoiSearchBackend;
import android.lbs.search.poi.PoiSearcher.PoiSearchCallback;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

// 使用高德地图关键词搜索和周边搜索
public class AmapPoiSearcher extends PoiSearchBackend {

    private final Context context;
    public AmapPoiSearcher(Context context){
        this.context = context;
    }

    @Override
    public void searchPois(String keyword, String category, String city, int page, int pageSize, PoiSearchCallback callback) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, category, city);
        // 高德地图的查询page从1开始
        query.setPageNum(page + 1);
        query.setPageSize(pageSize); // 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(context, query);
        // 异步
        poiSearch.setOnPoiSearchListener(new PoiListener(null, callback));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void searchNearby(LatLng2 center, int distance, boolean outside, int page, int pageSize, PoiSearchCallback callback) {
        // The keyword and category are empty, so the search is narrowed only by the bound set
        // below.
        PoiSearch.Query query = new PoiSearch.Query("", "");
        // 高德地图的查询page从1开始
        query.setPageNum(page + 1);
        query.setPageSize(pageSize); // 设置每页最多返回多少条poiitem

        PoiSearch poiSearch = new PoiSearch(context, query);
        // 转换为高德坐标
        LatLng latLng = GeoConverter.toLatLng(context, center);
        // The bound uses the converted coordinate, while the listener keeps the original center.
        // As a result, AmapPoiResult.getPoint returns the caller's point in its own coordinate
        // type.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), distance, outside));
        // 异步
        poiSearch.setOnPoiSearchListener(new PoiListener(center, callback));
        poiSearch.searchPOIAsyn();
    }

    // 高德回调监听
    private static class PoiListener implements PoiSearch.OnPoiSearchListener {

        /**
         * Null for keyword searches.
         */
        private final LatLng2 center; // 对于周边搜索
        private final PoiSearchCallback callback;

        public PoiListener(LatLng2 center, PoiSearchCallback callback){
            this.center = center;
            this.callback = callback;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // 高德成功码为1000，转换为0（成功）或1（失败）
            callback.onPoisFound(new AmapPoiResult(center, poiResult), rCode == 1000 ? 0 : 1);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
            // 不使用
        }

    }


}
