package android.lbs.search.geocoder;

// 一个地址
public interface Address {

    // 格式化地址
    public String getFormatAddress();

    // 建筑物（合适作为地址的简述）
    public String getBuilding();

}
