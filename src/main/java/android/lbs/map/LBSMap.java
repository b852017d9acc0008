package android.lbs.map;

import android.lbs.coordinate.LatLng2;
import android.view.View;

public interface LBSMap
{
	/**
	 * 使用默认的样式设置地图定位图标，颜色和图片
	 */
	public void setMyLocationStyle(int iconDrawable, int fillColor);
	
	/**
	 * Sets the background drawable resource of the my-location button.
	 */
	public void setButtonBackground(int background);
	
	/**
	 * 设置InfoWindow的显示
	 */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter);
	
	public void setLocationListener(LocationListener locationListener);
	
	/**
     * 设置地图移动监听
     */
    public void setCameraListener(CameraListener cameraListener);
	
	/**
     * 添加标注
     * @param position 标注位置，需要使用LatLng2类型对象
     * @param title 标注标题
     * @param snippet 标注内容
     * @return Marker对象
     */
    public LBSMarker addMarker(LatLng2 position, String title, String snippet);
    
    /**
     * 添加标注
     * @param position 标注位置，需要使用LatLng2类型对象
     * @param title 标注标题
     * @param snippet 标注内容
     * @param iconRes 图片资源
     * @return Marker对象
     */
    public LBSMarker addMarker(LatLng2 position, String title, String snippet, int iconRes);
    
    /**
     * 移动地图中心点位置，同时使用动画的方式
     * @param location 需要移动的新位置，使用LatLng2类型对象
     * @param duration 动画持续时间，单位毫秒。如果不需要动画，可设置为0
     * @param callback 移动结束的回调方法
     */
    public void animateCamera(LatLng2 location, long duration, AnimationCallback callback);

	/**
	 * onCameraChange fires while the map moves; onCameraChangeFinish fires once it settles, with
	 * the new center.
	 */
	public static interface CameraListener
	{
		public void onCameraChange(LatLng2 latLng);
		
		public void onCameraChangeFinish(LatLng2 latLng);
	}

	public static interface AnimationCallback
	{
		public void onFinish();
		public void onCancel();
	}
	
	/**
	 * The returned view is used both as the whole info window and as its contents.
	 */
	public static interface InfoWindowAdapter
	{
		public View getInfoWindow(LBSMarker marker);
	}
	
	public static interface LocationListener
	{
		public void onLocationChange(LatLng2 locaiton);
	}
	
	/**
	 * Notified when the my-location button is clicked after a location fix exists.
	 */
	public static interface LocationClickListener
	{
		public void onLocationClick(LatLng2 location);
	}
	
	public static interface MapLoadedListener
	{
		public void onMapLoaded();
	}
}
