/*
 * Builds the list of route-planning choices offered for a marker. It probes three map apps by
 * package name in a fixed order and, for each one installed, adds a NavigationApp holding the
 * app's label and an intent bound to that package. Each app gets the destination in its own
 * coordinate form: the first receives the bdToSoso result with a flag from needsTransform, the
 * second the toLocalCoord result, and the third the raw point with a coordinate-system name.
 */
package android.lbs.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.LBSMarker;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NavigationIntents {


    /**
     * 构建导航APP列表
     *
     * @param referer 导航的来源
     */
    public static List<NavigationApp> buildNavigationApps(Context context, LBSMarker marker, String referer) {
        List<NavigationApp> navigationApps = new ArrayList<>();

        LatLng2 latLng = marker.getPosition();
        // The configuration locale decides needsTransform, so the same marker can yield different
        // coordinates or flags under different system languages.
        Locale locale = context.getResources().getConfiguration().locale;

        // A missing package makes getPackageInfo throw NameNotFoundException, which only skips
        // that app, so the list may end up empty.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
            if (packageInfo != null) {
                CharSequence name = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
                LatLng2 gdLatLng = latLng.bdToSoso();
                // dev is "1" when the converted point still needs shifting: a GPS marker passes
                // through bdToSoso unchanged and gives "1", while a BAIDU marker becomes SOSOMAP
                // and gives "0".
                Intent intent = new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT).setData
                        (Uri.parse("amapuri://route/plan/?").buildUpon()
                                .appendQueryParameter("sourceApplication", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())))
                                .appendQueryParameter("dlat", String.valueOf(gdLatLng.getLatitude()))
                                .appendQueryParameter("dlon", String.valueOf(gdLatLng.getLongitude()))
                                .appendQueryParameter("dname", marker.getTitle())
                                .appendQueryParameter("dev", gdLatLng.needsTransform(locale) ? "1" : "0")
                                .appendQueryParameter("m", "0")
                                .appendQueryParameter("t", "0")
                                .build()
                        )
                        .setPackage("com.autonavi.minimap");
                navigationApps.add(new NavigationApp(name, intent));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // The second app is offered only when a referer is given, because its URI carries that
        // value.
        if (!TextUtils.isEmpty(referer)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.map", 0);
                if (packageInfo != null) {
                    CharSequence name = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
                    // toLocalCoord returns a SOSOMAP point or the untouched point, and the pair is
                    // sent as latitude then longitude, joined by a comma.
                    LatLng2 stLatLng = latLng.toLocalCoord(locale);
                    Intent intent = new Intent().setData(Uri.parse("qqmap://map/routeplan?").buildUpon()
                            .appendQueryParameter("type", "drive")
                            .appendQueryParameter("fromcoord", "CurrentLocation")
                            .appendQueryParameter("to", marker.getTitle()) //终点地址
                            .appendQueryParameter("tocoord", String.valueOf(stLatLng.getLatitude()) + "," + String.valueOf(stLatLng.getLongitude())) //终点坐标
                            .appendQueryParameter("referer", referer)
                            .build()
                    )
                            .setPackage("com.tencent.map");
                    navigationApps.add(new NavigationApp(name, intent));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
            if (packageInfo != null) {
                CharSequence name = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
                // Here the raw marker coordinates go out, and coord_type names their system: BAIDU
                // gives "bd09ll", a point needing a shift gives "wgs84", and any other point gives
                // "gcj02". For example, AMAP under Locale.US gives "wgs84".
                Intent intent = new Intent().setData(Uri.parse("baidumap://map/direction?").buildUpon()
                        .appendQueryParameter("destination", "name:" + marker.getTitle() + "|latlng:" +
                                String.valueOf(latLng.getLatitude()) + "," + String.valueOf(latLng.getLongitude()))
                        .appendQueryParameter("coord_type", latLng.isBaidu() ? "bd09ll" : latLng.needsTransform(locale) ? "wgs84" : "gcj02")
                        .appendQueryParameter("src", context.getPackageName())
                        .build()
                );
                navigationApps.add(new NavigationApp(name, intent));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return navigationApps;
    }
}
