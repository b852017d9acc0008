package android.lbs.search.poi;

import android.lbs.coordinate.LatLng2;

// 一个POI项目
public interface PoiItem2 {

    // 项目名称
    public String getTitle();

    // 项目内容描述
    public String getSnippet();

    // 城市名称
    public String getCityName();

    // 省（市或直辖市）名称
    public String getProvinceName();

    // 地区（区或县）名称
    public String getAdName();

    // 地点点位
    public LatLng2 getPoint();
    
}
