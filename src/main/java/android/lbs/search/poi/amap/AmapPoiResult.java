/*
 * Wraps an AMap PoiResult together with the search center. It translates AMap's one-based paging
 * into PageInfo and wraps each PoiItem as an AmapPoiItem.
 */
package android.lbs.search.poi.amap;

import android.lbs.coordinate.LatLng2;
import android.lbs.search.poi.PoiItem2;
import android.lbs.search.poi.PoiResult2;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

// 高德Poi处理项目
class AmapPoiResult implements PoiResult2 {

    private final LatLng2 center;
    private final PoiResult poiResult;

    public AmapPoiResult(LatLng2 center, PoiResult poiResult){
        this.center = center;
        this.poiResult = poiResult;
    }

    @Override
    public String getQueryString() {
        PoiSearch.Query query = poiResult.getQuery();
        return query.getQueryString();
    }

    @Override
    public LatLng2 getPoint() {
        // Returns the center the searcher supplied, which is null for keyword searches.
        return center;
    }

    @Override
    public PageInfo getPageInfo() {
        PoiSearch.Query query = poiResult.getQuery();
        // 页从0开始，与高德不同是从1开始
        return new PageInfo(query.getPageNum() - 1, query.getPageSize(), poiResult.getPageCount());
    }

    @Override
    public List<PoiItem2> getPois() {
        // A null list from AMap stays null, while an empty list yields a new empty list, so
        // callers must check both cases.
        List<PoiItem> items = poiResult.getPois();
        if(items!=null){
            List<PoiItem2> list = new ArrayList<>();
            for(PoiItem item: items){
                list.add(new AmapPoiItem(item));
            }
            return list;
        }
        return null;
    }

}
