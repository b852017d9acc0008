/*
 * Shows a single address marker on an LBSMapView. The constructor applies the location icon, the
 * button background and an info window adapter to the map. showAddress replaces any earlier
 * marker, animates the camera to the point, and optionally opens the marker's info window; destroy
 * removes the current marker.
 */
package android.lbs.ui;

import android.content.Context;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.LBSMap;
import android.lbs.map.LBSMapView;
import android.lbs.map.LBSMarker;
import android.lbs.ui.adapter.InfoWindowAdapter;

// 地址浮层
public class AddressOverlay {

    private final Context context;
    private final LBSMapView mapView;
    /**
     * At most one marker exists at a time; the field is null while none is shown.
     */
    private LBSMarker marker;

    public AddressOverlay(Context context, LBSMapView mapView){
        this.context = context;
        this.mapView = mapView;
        setup();
    }

    private void setup(){
        // 设置定位图标
        mapView.getMap().setMyLocationStyle(R.drawable.lbs_ui_icon_current_location,
                context.getResources().getColor(R.color.lbs_ui_radius_fill_color));
        // 定位按钮背景
        mapView.getMap().setButtonBackground(R.drawable.lbs_ui_icon_positioning_selector);
        // 设置InfoWindow适配器
        mapView.getMap().setInfoWindowAdapter(new InfoWindowAdapter(context));
    }

    public void addMapListener(LBSMap.LocationListener listener){
        // 设置地图监听
        mapView.getMap().setLocationListener(listener);
    }

    public void showAddress(LatLng2 point, String title, String snippet, boolean isShow){
        // 移除之前的标记
        removeMarker();
        //  创建并添加到地图上
        marker = mapView.getMap().addMarker(point, title, snippet, R.drawable.lbs_ui_icon_position_address);
        // 动画前往(300毫秒）
        mapView.getMap().animateCamera(point, 300L, null);
        // 如果显示
        if(isShow){
            marker.showInfoWindow();
        }
    }

    private void removeMarker(){
        // The marker is removed from the map, then destroyed, then the field is cleared. Because
        // of this, a second call does nothing.
        if(marker!=null) {
            marker.remove();
            // 注意，destroy！
            marker.destroy();
            marker = null;
        }
    }

    public void destroy() {
        removeMarker();
    }

}
