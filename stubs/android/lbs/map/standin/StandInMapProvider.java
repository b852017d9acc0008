// Stand-in for the AMap map view (com.amap.api.maps.MapView and its native GL engine).
// AMap draws and moves its camera in native code (libAMapSDK_MAP), which does not load on this
// host (a JVM under Robolectric): there its view builds, but the camera never moves, no camera
// or location events arrive and markers are not drawn. LBSMapView then uses this plain map: it
// keeps the camera target, reports camera moves and animations at once (after the animation's
// duration), takes location fixes from the platform LocationManager, keeps markers and shows a
// marker's info window, and draws the markers flat around the camera target. It renders no map
// tiles.
package android.lbs.map.standin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.lbs.coordinate.CoordType;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.LBSMap;
import android.lbs.map.LBSMapView;
import android.lbs.map.LBSMarker;
import android.lbs.map.amap.GeoConverter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class StandInMapProvider extends LBSMapView.MapProvider {
    /** Pixels per degree near the zoom level the app uses (17). */
    private static final double PIXELS_PER_DEGREE = 256 * Math.pow(2, 17) / 360.0;

    private final Context context;
    private final FrameLayout parent;
    private final PlainMapView mapView;
    private final ImageView locationButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StandInMap map = new StandInMap();
    private LatLng2 lastLocation;
    private boolean resumed;

    public StandInMapProvider(Context context, FrameLayout parent) {
        this.context = context;
        this.parent = parent;
        mapView = new PlainMapView(context);
        parent.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        locationButton = new ImageView(context);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastLocation != null) {
                    map.moveCamera(lastLocation, 0, null);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        parent.addView(locationButton, params);
    }

    /**
     * Whether AMap's native map engine cannot run here: its library does not load, or the host
     * is Robolectric, which turns native loading and native methods into no-ops.
     */
    public static boolean isNativeMapUnavailable() {
        if ("robolectric".equals(android.os.Build.FINGERPRINT)) {
            return true;
        }
        try {
            System.loadLibrary("AMapSDK_MAP_v6_9_2");
            return false;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            return true;
        }
    }

    @Override
    public LBSMap getMap() {
        return map;
    }

    /**
     * This body is empty, while AMap's MapView needs onCreate before its map can be used; here the
     * map and its view already exist once the constructor returns.
     */
    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onResume() {
        resumed = true;
        startLocating();
    }

    @Override
    public void onPause() {
        resumed = false;
        stopLocating();
    }

    @Override
    public void onDestroy() {
        stopLocating();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * Saves nothing, whereas AMap's MapView writes its map state into outState. A recreated
     * provider here starts with no camera target and no markers.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private boolean mayLocate() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    private void startLocating() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || !mayLocate()) {
            return;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location last = lm.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
            lm.requestLocationUpdates(provider, 2000L, 5f, locationListener, Looper.getMainLooper());
        }
        if (best != null) {
            onFix(best);
        }
    }

    @SuppressWarnings("MissingPermission")
    private void stopLocating() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(locationListener);
        }
    }

    /** Platform fixes are GPS coordinates; the app works in AMap ones. */
    private void onFix(Location location) {
        if (!resumed) {
            return;
        }
        com.amap.api.maps.model.LatLng converted = GeoConverter.toLatLng(context,
                new LatLng2(CoordType.GPS, location.getLatitude(), location.getLongitude()));
        boolean first = lastLocation == null;
        lastLocation = new LatLng2(CoordType.AMAP, converted.latitude, converted.longitude);
        mapView.invalidate();
        // As with AMap, only the first fix moves the camera.
        if (first) {
            map.moveCamera(lastLocation, 0, null);
        }
        if (map.locationListener != null) {
            map.locationListener.onLocationChange(lastLocation);
        }
    }

    private final class StandInMap implements LBSMap {
        LBSMap.LocationListener locationListener;
        private CameraListener cameraListener;
        private InfoWindowAdapter infoWindowAdapter;
        private final List<StandInMarker> markers = new ArrayList<>();
        private LatLng2 target;
        private int locationIcon;
        private View infoWindow;

        @Override
        public void setMyLocationStyle(int iconDrawable, int fillColor) {
            locationIcon = iconDrawable;
            mapView.invalidate();
        }

        @Override
        public void setButtonBackground(int background) {
            locationButton.setBackgroundResource(background);
        }

        @Override
        public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
            infoWindowAdapter = adapter;
        }

        @Override
        public void setLocationListener(LBSMap.LocationListener listener) {
            locationListener = listener;
        }

        @Override
        public void setCameraListener(CameraListener listener) {
            cameraListener = listener;
        }

        @Override
        public LBSMarker addMarker(LatLng2 position, String title, String snippet) {
            return addMarker(position, title, snippet, 0);
        }

        @Override
        public LBSMarker addMarker(LatLng2 position, String title, String snippet, int iconRes) {
            StandInMarker marker = new StandInMarker(toAmap(position), title, snippet, iconRes);
            markers.add(marker);
            mapView.invalidate();
            return marker;
        }

        @Override
        public void animateCamera(LatLng2 location, long duration, AnimationCallback callback) {
            moveCamera(toAmap(location), duration, callback);
        }

        /**
         * onCameraChange fires once, with the end target, before the delay, and the target jumps
         * to it when the delay ends. AMap instead calls onCameraChange repeatedly with in-between
         * positions while its camera moves.
         */
        void moveCamera(final LatLng2 to, long duration, final AnimationCallback callback) {
            if (cameraListener != null) {
                cameraListener.onCameraChange(to);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    target = to;
                    mapView.invalidate();
                    if (cameraListener != null) {
                        cameraListener.onCameraChangeFinish(to);
                    }
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }, Math.max(0L, duration));
        }

        void showInfoWindow(StandInMarker marker) {
            hideInfoWindow();
            if (infoWindowAdapter == null) {
                return;
            }
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindow != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                parent.addView(infoWindow, params);
            }
        }

        void hideInfoWindow() {
            if (infoWindow != null) {
                parent.removeView(infoWindow);
                infoWindow = null;
            }
        }

        private LatLng2 toAmap(LatLng2 p) {
            if (p.getCoordType() == CoordType.AMAP) {
                return p;
            }
            com.amap.api.maps.model.LatLng c = GeoConverter.toLatLng(context, p);
            return new LatLng2(CoordType.AMAP, c.latitude, c.longitude);
        }
    }

    private final class StandInMarker implements LBSMarker {
        private LatLng2 position;
        private final String title;
        private final String snippet;
        private final int icon;
        private boolean removed;

        StandInMarker(LatLng2 position, String title, String snippet, int icon) {
            this.position = position;
            this.title = title;
            this.snippet = snippet;
            this.icon = icon;
        }

        @Override
        public void destroy() {
            remove();
        }

        @Override
        public LatLng2 getPosition() {
            return position;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public String getSnippet() {
            return snippet;
        }

        @Override
        public void remove() {
            if (!removed) {
                removed = true;
                map.markers.remove(this);
                map.hideInfoWindow();
                mapView.invalidate();
            }
        }

        @Override
        public void setPosition(LatLng2 position) {
            this.position = map.toAmap(position);
            mapView.invalidate();
        }

        @Override
        public void showInfoWindow() {
            if (!removed) {
                map.showInfoWindow(this);
            }
        }
    }

    /** A flat background with the markers and the location fix drawn around the camera target. */
    private final class PlainMapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PlainMapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LatLng2 center = map.target;
            if (center == null) {
                return;
            }
            if (lastLocation != null) {
                drawAt(canvas, center, lastLocation, map.locationIcon);
            }
            for (StandInMarker marker : map.markers) {
                drawAt(canvas, center, marker.position, marker.icon);
            }
        }

        private void drawAt(Canvas canvas, LatLng2 center, LatLng2 p, int iconRes) {
            float x = (float) (getWidth() / 2f + (p.getLongitude() - center.getLongitude()) * PIXELS_PER_DEGREE
                    * Math.cos(Math.toRadians(center.getLatitude())));
            float y = (float) (getHeight() / 2f - (p.getLatitude() - center.getLatitude()) * PIXELS_PER_DEGREE);
            Drawable icon = null;
            if (iconRes != 0) {
                try {
                    icon = getResources().getDrawable(iconRes, null);
                } catch (RuntimeException e) {
                    icon = null;
                }
            }
            if (icon != null && icon.getIntrinsicWidth() > 0) {
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                icon.setBounds((int) x - w / 2, (int) y - h, (int) x + w / 2, (int) y);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.rgb(0x26, 0x8E, 0xF3));
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
