package android.lbs.search.geocoder;

import android.lbs.coordinate.LatLng2;

// 逆向地址解析结果
public interface ReverseGeocodeResult {

    // 返回逆向的地址点
    public LatLng2 getPoint();

    // 返回对应的地址
    public Address getAddress();

}
