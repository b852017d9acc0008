package android.lbs.coordinate;

/**
 * LatLng2 always converts GPS values, and converts AMAP or GOOGLE values only outside the zh_CN
 * locale.
 */
public enum CoordType {
    /**
     * 高德坐标
     */
    AMAP,
    /**
     * 百度坐标
     */
    BAIDU,
    /**
     * GPS原始坐标
     */
    GPS,
    /**
     * 搜搜坐标
     */
    SOSOMAP,
    /**
     * 阿里云坐标
     */
    ALIYUN,
    /**
     * Google坐标
     */
    GOOGLE,
}
