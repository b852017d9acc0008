/*
 * Holds an immutable coordinate tagged with the system it is expressed in, plus conversions
 * between systems. bdToSoso converts a BAIDU point into a SOSOMAP point. toLocalCoord first
 * applies that step, then, when needsTransform says so, shifts the point by the two polynomial
 * helpers and tags the result SOSOMAP. A point that needs no change comes back as the same
 * instance, and every converted point is a new object.
 */
package android.lbs.coordinate;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 地图坐标类
 */
@SuppressWarnings("unused")
public class LatLng2 {

    private final CoordType coordType;

    private final double latitude;

    private final double longitude;

    public LatLng2(CoordType coordType, double latitude, double longitude) {
        this.coordType = coordType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public CoordType getCoordType() {
        return coordType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LatLng2 that = (LatLng2) o;

        // Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which matches the
        // bit-based hashing below.
        return Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && coordType == that.coordType;

    }

    @Override
    public int hashCode() {
        // Requires a non-null coordType; a point built with null would throw here.
        int result = coordType.hashCode();
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "LBSLatLng{" +
                "coordType=" + coordType +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * 判断当前坐标是否为百度坐标。
     */
    public boolean isBaidu() {
        return coordType == CoordType.BAIDU;
    }

    /**
     * 判断当前坐标是否需要被转换。
     *
     * @param locale 手机当前所在国家的语言设置。
     */
    public boolean needsTransform(Locale locale) {
        // GPS always needs shifting. Otherwise only AMAP and GOOGLE do, and only when the locale
        // is not simplified Chinese: Locale.US with GOOGLE gives true, Locale.SIMPLIFIED_CHINESE
        // with GOOGLE gives false, and BAIDU or any other type gives false.
        if (coordType == CoordType.GPS) return true;
        if (!TextUtils.equals(Locale.SIMPLIFIED_CHINESE.getLanguage(), locale.getLanguage())
                || !TextUtils.equals(Locale.SIMPLIFIED_CHINESE.getCountry(), locale.getCountry()))
            return coordType == CoordType.AMAP || coordType == CoordType.GOOGLE;

        return false;
    }

    /**
     * 将百度坐标系转为搜搜坐标
     */
    public LatLng2 bdToSoso() {
        // Only BAIDU input is converted. The polar rewrite around the shifted origin gives the new
        // longitude and latitude from z and theta.
        if (coordType == CoordType.BAIDU) {
            double x = longitude - 0.0065, y = latitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
            double marsLongitude = z * Math.cos(theta);
            double marsLatitude = z * Math.sin(theta);

            return new LatLng2(CoordType.SOSOMAP, marsLatitude, marsLongitude);
        }

        return this;
    }

    /**
     * 转换成本地坐标。
     *
     * @param locale 手机当前所在国家的语言设置。
     */
    public LatLng2 toLocalCoord(Locale locale) {
        if (isBaidu()) {
            // The recursion ends after one step: the intermediate point is SOSOMAP, which is
            // neither BAIDU nor flagged by needsTransform, so it is returned as is.
            return bdToSoso().toLocalCoord(locale);
        } else if (needsTransform(locale)) {
            // Both helpers take the point's offset from longitude 105, latitude 35, in that
            // argument order. They return raw values that the lines below scale into degree deltas
            // using the sine of the point's own latitude.
            double latitude1 = transformLatitude(longitude - 105.0, latitude - 35.0);
            double longitude1 = transformLongitude(longitude - 105.0, latitude - 35.0);
            double radLat = latitude / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - 0.006693421622965943 * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            double longitude2 = (longitude1 * 180.0) / (6.378245E06 / sqrtMagic * Math.cos(radLat) * Math.PI);
            double latitude2 = (latitude1 * 180.0) / (6.335552717000426E06 / (magic * sqrtMagic) * Math.PI);

            // These locals shadow the fields. The new point is the old one plus the computed
            // shift.
            double latitude = this.latitude + latitude2;
            double longitude = this.longitude + longitude2;

            return new LatLng2(CoordType.SOSOMAP, latitude, longitude);
        }

        return this;
    }

    /**
     * 纬度转换
     *
     * @param lon longitude
     * @param lat latitude
     */
    private static double transformLatitude(double lon, double lat) {
        double latitude = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1 * lon * lat +
                0.2 * Math.sqrt(Math.abs(lon));
        latitude += (20.0 * Math.sin(6.0 * lon * Math.PI) + 20.0 * Math.sin(2.0 * lon * Math.PI)) * 2.0 / 3.0;
        latitude += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        latitude += (160.0 * Math.sin(lat / 12.0 * Math.PI) + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;

        return latitude;
    }

    /**
     * 经度转换
     *
     * @param lon longitude
     * @param lat latitude
     */
    public static double transformLongitude(double lon, double lat) {
        double longitude = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1 * Math.sqrt(Math.abs
                (lon));
        longitude += (20.0 * Math.sin(6.0 * lon * Math.PI) + 20.0 * Math.sin(2.0 * lon * Math.PI)) * 2.0 / 3.0;
        longitude += (20.0 * Math.sin(lon * Math.PI) + 40.0 * Math.sin(lon / 3.0 * Math.PI)) * 2.0 / 3.0;
        longitude += (150.0 * Math.sin(lon / 12.0 * Math.PI) + 300.0 * Math.sin(lon / 30.0 * Math.PI)) * 2.0 / 3.0;

        return longitude;
    }
}
