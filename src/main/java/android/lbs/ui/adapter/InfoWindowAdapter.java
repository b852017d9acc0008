/*
 * Builds the map marker info window: a marker with a non-empty title gets a view showing it plus a
 * navigation button, which opens a dialog listing the navigation apps found for that marker and
 * starts the chosen app's intent. Markers with an empty title get null back.
 */
package android.lbs.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import android.lbs.navigation.NavigationApp;
import android.lbs.navigation.NavigationIntents;
import android.lbs.map.LBSMap;
import android.lbs.map.LBSMarker;
import android.lbs.ui.R;

import java.util.List;

public class InfoWindowAdapter implements LBSMap.InfoWindowAdapter {
    private final Context context;

    public InfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(LBSMarker marker) {
        View view = null;
        if (!TextUtils.isEmpty(marker.getTitle())) {
            view = View.inflate(context, R.layout.lbs_ui_info_window, null);
            ((TextView) view.findViewById(R.id.title)).setText(marker.getTitle());
            // The app list is built once, when the window is created, and captured by both
            // listeners, so the dialog offers the apps found at that moment.
            final List<NavigationApp> navigationApps = NavigationIntents.buildNavigationApps(context, marker, "YOUR_MAP_KEY");
            TextView navigation = (TextView) view.findViewById(R.id.navigation);
            // The button is hidden when the list is null or empty, so a visible button always has
            // at least one app to offer.
            navigation.setVisibility(navigationApps != null && !navigationApps.isEmpty() ? View.VISIBLE : View.GONE);
            navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (navigationApps != null) {
                        //现在导航列表对话框
                        CharSequence[] items = new CharSequence[navigationApps.size()];
                        for (int i = 0; i < navigationApps.size(); i++) {
                            items[i] = navigationApps.get(i).getTitle();
                        }
                        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes the dialog items, which were filled in the same
                                // order as navigationApps, so it picks the matching app.
                                NavigationApp navigationApp = navigationApps.get(which);
                                context.startActivity(navigationApp.getIntent());
                            }
                        }).show();
                    }
                }
            });
        }
        return view;
    }
}
