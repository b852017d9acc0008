/*
 * Shows one target place on a map. launch packs a title, latitude and longitude into the fragment
 * arguments. onActivityCreated reads them back and registers a location listener on an
 * AddressOverlay built over the map view. The first location callback places the target as an
 * address marker, and later callbacks are ignored through the locationSent flag. The remaining
 * lifecycle methods forward each event to the map view, and onDestroyView releases the overlay
 * before destroying the map.
 */
package com.pridano.edu.admin.ui.lbs;

import android.lbs.map.LBSMapView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

import java.util.concurrent.atomic.AtomicBoolean;

public class LBSConsultFragment extends BaseFragment implements android.stats.ContextContract.Listener {
    @BindView(R.id.map_view)
    LBSMapView mapView;

    /**
     * Flips from false to true once, on the first location callback; compareAndSet keeps that
     * single flip even if callbacks arrive on several threads.
     */
    private final AtomicBoolean locationSent = new AtomicBoolean(false);
    private android.lbs.ui.AddressOverlay locationHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lbs_consult;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view gets onCreate with the saved state before the overlay is built on it in the
        // next line; later lifecycle events are forwarded from the matching methods below.
        this.mapView.onCreate(savedInstanceState);
        this.locationHelper = new android.lbs.ui.AddressOverlay(getContext(), this.mapView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects the keys written by launch; Bundle.getDouble yields 0.0 for a missing key, which
        // would place the marker at latitude 0, longitude 0.
        Bundle bundle = getArguments();
        final String title = bundle.getString("title");
        final double latitude = bundle.getDouble("latitude");
        final double longitude = bundle.getDouble("longitude");
        this.locationHelper.addMapListener(new android.lbs.map.LBSMap.LocationListener() {
            @Override
            public void onLocationChange(android.lbs.coordinate.LatLng2 point) {
                // show the target location only once
                if (locationSent.compareAndSet(false, true)) {
                    if (locationHelper != null) {
                        locationHelper.showAddress(new android.lbs.coordinate.LatLng2(android.lbs.coordinate.CoordType.AMAP, latitude, longitude), title, "", true);
                    }
                }
            }
        });
    }

    @OnClick(R.id.back)
    void backAction() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is set to null by the binding's unbind, so each forwarding call checks it first.
        if (this.mapView != null) {
            this.mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mapView != null) {
            this.mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The overlay is released before the map view it was built on receives onDestroy.
        if (this.locationHelper != null) {
            this.locationHelper.destroy();
        }
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.mapView != null) {
            this.mapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.mapView != null) {
            this.mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public String getPageName() {
        return getContext().getResources().getString(R.string.lbs_ui_location);
    }

    public static void launch(Fragment ref, String title, double latitude, double longitude) {
        // the result of this check is not used
        if (!android.device.helper.LocationHelper.isGpsEnabled(ref.getContext()) && android.device.helper.LocationHelper.isNetworkEnabled(ref.getContext())) {
        }
        // These keys must match the ones read back in onActivityCreated.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        FragmentLauncher.startFragmentWhite(ref, LBSConsultFragment.class, bundle);
    }
}
