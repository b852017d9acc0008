package android.lbs.map;

import android.lbs.coordinate.LatLng2;

/**
 * destroy releases the overlay; remove only takes it off the map.
 */
public interface LBSMarker
{
    /**
	 * 释放覆盖物
	 */
	public void destroy();
	
    /**
     * 获取当前覆盖物的位置坐标
     * @return 位置坐标
     */
    public LatLng2 getPosition();
    
    /**
     * 获取标注标题
     * @return Title文本
     */
    public String getTitle();
    
    /**
     * 移除当前覆盖物
     */
    public void remove();
    
    /**
     * 设置覆盖物位置
     */
    public void setPosition(LatLng2 position);
    
    /**
     * 显示InfoWindow
     */
    public void showInfoWindow();
}
