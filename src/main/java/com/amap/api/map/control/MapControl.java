/*
 * Declares what a map controller must provide on top of IAMap: handling Android touch events and
 * platform gesture info, turning latitude/longitude or pixel values into the map core's point
 * types, moving or animating the camera, managing markers and overlays, and switching widgets, map
 * type and rendering. As an interface it holds no state and sets no call order; any such rules
 * belong to the classes that implement it. Overlay, Projection, UiSettings, Marker and
 * LocationSource are not imported, so Java resolves them from this same package.
 */
package com.amap.api.map.control;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.ae.gmap.GLMapEngine;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.gesture.EAMapPlatformGestureInfo;
import com.autonavi.ae.gmap.listener.MapWidgetListener;
import com.autonavi.amap.mapcore.CameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IMarkerAction;
import com.autonavi.amap.mapcore.message.GestureMapMessage;

/**
 * Because this extends IAMap, every implementing class must also supply all of IAMap's methods as
 * well as the ones declared here.
 */
public interface MapControl extends IAMap {

    boolean isGestureEnabled(int gestureType);

    boolean isGestureActive(int gestureType);

    /**
     * Returns an int rather than a boolean, so callers get a numeric result code from handling the
     * gesture, not just a handled or not-handled flag.
     */
    int handlePlatformGesture(EAMapPlatformGestureInfo infoIn);

    int findMarkerInRect(IMarkerAction markerAction, Rect rect);

    Point getCenterPoint();

    Point getPixelPoint(int id);

    Overlay getOverlayAt(int id);

    Projection getProjection();

    UiSettings getUiSettings();

    Marker addMarker(BitmapDescriptor bitmapDescriptor);

    LatLngBounds calculateBounds(LatLng center, float northSouthDistance, float eastWestDistance, float rotation);

    GLMapEngine getGLMapEngine();

    GLMapState getGLMapState();

    /**
     * Returns void, so the only way a result can reach the caller is through the FPoint passed in,
     * which the caller creates and owns.
     */
    void toFPoint(double latitude, double longitude, FPoint fPoint);

    void toIPoint(double latitude, double longitude, IPoint iPoint);

    /**
     * These fill methods also return nothing and pass data back only through their last argument,
     * so one point object can be reused across many calls.
     */
    void fillIPointFromFloat(float x, float y, IPoint result);

    void onSizeChanged(int w, int h);

    void fillDPointAt(int idx, int idy, DPoint result);

    void fillFPointAt(int idx, int idy, FPoint result);

    void fillIPointAt(int idx, int idy, IPoint result);

    void dispatchTouchEvent(int eventAction, MotionEvent motionEvent);

    void postGestureMessage(int zoom, GestureMapMessage gestureMapMessage);

    /**
     * RemoteException is a checked exception, so every caller must catch or declare it. The same
     * applies to setLocationSource, animateCamera, loadStyleFile and moveCamera.
     */
    void setLocation(Location location) throws RemoteException;

    void setLocationSource(LocationSource source) throws RemoteException;

    void removeMarker(Marker marker);

    void setWidgetListener(MapWidgetListener widgetListener);

    void animateCamera(CameraUpdateMessage update) throws RemoteException;

    void setAnimationEnabled(boolean animationEnabled);

    boolean onTouchGesture(int zoom, MotionEvent motionEvent);

    boolean loadStyleFile(String styleFile) throws RemoteException;

    float[] getMatrixValues();

    void setCenterOffset(int x, int y);

    int getAnchorIndex(int axis);

    void setRotateEnabled(boolean rotateGestureEnabled);

    void setTiltEnabled(boolean tiltGestureEnabled);

    float getZoomForIndex(int axis);

    void clearOverlays();

    void setMapLanguage(String language);

    void setCompassEnabled(boolean compassEnabled);

    boolean onTouchEventType(int zoom, MotionEvent motionEvent);

    void toIPointFromDouble(double latitude, double longitude, IPoint iPoint);

    void fillPointF(int idx, int idy, PointF result);

    void fillDPointFromInt(int x, int y, DPoint result);

    String getMappedValue(String key);

    void setMapType(int mapType);

    void setZoomForLevel(int zoomLevel, float zoom);

    /**
     * Takes the same CameraUpdateMessage type as animateCamera, so one update object can be passed
     * to either method.
     */
    void moveCamera(CameraUpdateMessage update) throws RemoteException;

    void setScaleControlsEnabled(boolean scaleControlsEnabled);

    float getScaleForLevel(int axis);

    int getMapType();

    void setLogoEnabled(boolean logoEnabled);

    int getMapLevel();

    float getMinZoomFor(int index);

    void setZoomControlsEnabled(boolean zoomControlsEnabled);

    void resetMap();

    float getRotationFor(int axis);

    Context getContext();

    float getTiltFor(int axis);

    /**
     * setRenderMode, startRender and stopRender are separate calls, and this interface does not
     * require any order between them.
     */
    void setRenderMode(int renderMode);

    void startRender();

    void setMapMode(int mapMode);

    void stopRender();

    void setDisplayMode(int displayMode);

    void setLabelsVisible(int visible);

    View getMapView();

    boolean isMapLoaded();

    int getCameraCount();

    float getCurrentZoom();

    void resetRenderTimeLongLong();

    float getMaxZoomLevel();
}
