/*
 * Lets the user pick a location on a map and returns it to the caller. onActivityCreated builds a
 * NearbyPoiController over the map, the list and the confirm view. When the controller reports a
 * selected address, the district, street and coordinates go into the activity result with
 * RESULT_OK and the activity closes. The search button opens LBSSearchFragment under request code
 * 12345, and a point returned from there is passed to the controller's moveTo. The other lifecycle
 * methods forward each event to the map view.
 */
package com.pridano.edu.admin.ui.lbs;

import android.app.Activity;
import android.content.Intent;
import android.lbs.map.LBSMapView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

public class LBSSelectFragment extends BaseFragment implements android.stats.ContextContract.Listener {
    @BindView(R.id.map_view)
    LBSMapView mapView;
    @BindView(R.id.confirm)
    View confirm;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private android.lbs.ui.NearbyPoiController selectHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lbs_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view gets onCreate with the saved state here, before the controller is built on
        // it in onActivityCreated.
        this.mapView.onCreate(savedInstanceState);
    }

    @OnClick(R.id.back)
    void backAction() {
        getActivity().finish();
    }

    @OnClick(R.id.search)
    void searchAction() {
        // The chosen point returns to onActivityResult below under this same code.
        LBSSearchFragment.launchForResult(this, 12345);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.selectHelper = new android.lbs.ui.NearbyPoiController(getContext(), this.mapView, this.multipleRefreshLayout, this.recyclerView, this.confirm);
        this.selectHelper.setLoadingLayout(R.layout.loading_view);
        this.selectHelper.refreshPage(R.layout.adapter_footer_more, R.layout.adapter_footer_end);
        this.selectHelper.setSelected(new android.lbs.ui.NearbyPoiController.AddressSelectionListener() {
            @Override
            public void onAddressSelected(android.lbs.coordinate.LatLng2 point, String district, String street) {
                Intent intent = new Intent();
                // The district is returned under "title" and the street under "destination", so
                // callers must read those keys.
                intent.putExtra("title", district);
                intent.putExtra("destination", street);
                intent.putExtra("latitude", point.getLatitude());
                intent.putExtra("longitude", point.getLongitude());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12345:
                if (resultCode == Activity.RESULT_OK) {
                    // If an extra is absent, 0F widens to 0.0, so the map would move to latitude
                    // 0, longitude 0.
                    double latitude = data.getDoubleExtra("latitude", 0F);
                    double longitude = data.getDoubleExtra("longitude", 0F);
                    if (this.selectHelper != null) {
                        // The point is tagged CoordType.AMAP, as are the points built in
                        // LBSConsultFragment.
                        this.selectHelper.moveTo(new android.lbs.coordinate.LatLng2(android.lbs.coordinate.CoordType.AMAP, latitude, longitude));
                    }
                }
                break;
            // Other request codes go to the base class unchanged.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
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
        // The controller is released before the map view it was built on receives onDestroy.
        if (this.selectHelper != null) {
            this.selectHelper.destroy();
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

    public static void launchForResult(Fragment ref, int requestCode) {
        // the result of this check is not used
        if (!android.device.helper.LocationHelper.isGpsEnabled(ref.getContext()) && android.device.helper.LocationHelper.isNetworkEnabled(ref.getContext())) {
        }
        // No arguments are passed; the chosen address comes back as the activity result set in
        // onAddressSelected.
        FragmentLauncher.startFragmentWhiteForResult(ref, LBSSelectFragment.class, null, requestCode);
    }
}
