/*
 * Three flags coordinate the callbacks: active drops everything after destroy(), loadingFlag lets
 * only one page request run at a time, and movingToSelection makes the camera finish caused by
 * tapping a row skip the reload. Each load() replaces center, and every search callback is kept
 * only if its point is still that same object, so results for an earlier centre are discarded.
 * load() starts a reverse geocode and the first POI page together; later pages come from the
 * scroll listener, using the pageInfo of the last page that had items.
 */
package android.lbs.ui;

import android.content.Context;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.LBSMap;
import android.lbs.map.LBSMapView;
import android.lbs.search.geocoder.ReverseGeocodeResult;
import android.lbs.search.geocoder.ReverseGeocoder;
import android.lbs.search.poi.PoiItem2;
import android.lbs.search.poi.PoiResult2;
import android.lbs.search.poi.PoiSearcher;
import android.lbs.ui.adapter.InfoWindowAdapter;
import android.lbs.ui.adapter.NearbyPoiAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// 地图选点：地图中心的地址和周边POI列表
/**
 * Picks a place on the map. Whenever the map settles, its centre is reverse-geocoded into the
 * first row ("current location") and the POIs around it fill the list below, page by page as the
 * list scrolls. Tapping a row moves the map there without reloading; the confirm view hands the
 * chosen row to the listener.
 */
public class NearbyPoiController {
    /** Search radius around the map centre, in metres. */
    private static final int NEARBY_RADIUS = 1000;

    private final Context context;
    private final LBSMapView mapView;
    private final MultipleRefreshLayout multipleRefreshLayout;
    private final RecyclerView recyclerView;
    private final View confirm;
    private final NearbyPoiAdapter adapter;
    private final PoiSearcher searcher;
    private final ReverseGeocoder geocoder;

    /**
     * Only destroy() clears it, and every callback checks it first.
     */
    private final AtomicBoolean active = new AtomicBoolean(true);
    /**
     * True while a POI page request is out. load() sets it before the first page and a
     * compareAndSet sets it before later pages; it is cleared when a result for the current centre
     * arrives.
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /** Set while the map moves to a tapped row, so that move does not reload the list. */
    private final AtomicBoolean movingToSelection = new AtomicBoolean(false);

    /**
     * The point of the latest load(); search callbacks compare their own point to it by reference.
     */
    private LatLng2 center;
    /**
     * The paging state of the last page that had items. It is null until the first such page
     * arrives, and while null the scroll listener does not page.
     */
    private PoiResult2.PageInfo pageInfo;
    private AddressSelectionListener listener;

    public NearbyPoiController(Context context, LBSMapView mapView, MultipleRefreshLayout multipleRefreshLayout, RecyclerView recyclerView, View confirm) {
        this.context = context;
        this.mapView = mapView;
        this.multipleRefreshLayout = multipleRefreshLayout;
        this.recyclerView = recyclerView;
        this.confirm = confirm;
        this.adapter = new NearbyPoiAdapter(context);
        this.searcher = new PoiSearcher(context);
        this.geocoder = new ReverseGeocoder(context);
        setup();
    }

    private void setup() {
        LBSMap map = mapView.getMap();
        map.setMyLocationStyle(R.drawable.lbs_ui_icon_current_location,
                context.getResources().getColor(R.color.lbs_ui_radius_fill_color));
        map.setButtonBackground(R.drawable.lbs_ui_icon_positioning_selector);
        map.setInfoWindowAdapter(new InfoWindowAdapter(context));
        map.setCameraListener(new LBSMap.CameraListener() {
            @Override
            public void onCameraChange(LatLng2 latLng) {
            }

            @Override
            public void onCameraChangeFinish(LatLng2 latLng) {
                if (!active.get() || latLng == null) {
                    return;
                }
                // compareAndSet both tests and clears the flag, so exactly one camera finish after
                // a row tap is swallowed and the next pan reloads again.
                if (movingToSelection.compareAndSet(true, false)) {
                    return;
                }
                load(latLng);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 21 items the bottom is reached once position 20 is visible.
                boolean atBottom = lm != null && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
                // Loads the next page once the last row shows, one page at a time.
                if (atBottom && pageInfo != null && !pageInfo.isEnd() && center != null
                        && loadingFlag.compareAndSet(false, true)) {
                    loadPois(center, pageInfo.getNextPageNum());
                }
            }
        });
        adapter.setOnSelectListener(new NearbyPoiAdapter.OnSelectListener() {
            @Override
            public void onSelect(LatLng2 point) {
                updateConfirm();
                if (point != null) {
                    // The flag is set before the camera starts, so the finish callback sees it and
                    // keeps the list and the tapped row's selection.
                    movingToSelection.set(true);
                    mapView.getMap().animateCamera(point, 300L, null);
                }
            }
        });

        // Stays disabled until the adapter reports a selected point; updateConfirm() enables it
        // then.
        confirm.setEnabled(false);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng2 point = adapter.getSelectedTip();
                // Nothing is sent while there is no selection or no listener set through
                // setSelected().
                if (point != null && listener != null) {
                    listener.onAddressSelected(point, adapter.getSelectedTitle(), adapter.getSelectedAddress());
                }
            }
        });
    }

    public void setLoadingLayout(int layoutId) {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.setLoadingLayoutId(layoutId);
        }
    }

    /** The footer layouts shown under the list: while more pages follow, and after the last. */
    public void refreshPage(int moreLayoutId, int endLayoutId) {
        adapter.setFooterCounts(moreLayoutId, endLayoutId);
        adapter.notifyDataSetChanged();
    }

    public void setSelected(AddressSelectionListener listener) {
        this.listener = listener;
    }

    /** Moves the map to a point found elsewhere (a search); the list then reloads around it. */
    public void moveTo(LatLng2 point) {
        if (point != null && active.get()) {
            // Clearing the flag makes this move reload, even if a row tap's flag was still
            // pending.
            movingToSelection.set(false);
            mapView.getMap().animateCamera(point, 300L, null);
        }
    }

    /** Stops handling results; searches still in flight are ignored when they return. */
    public void destroy() {
        active.set(false);
    }

    private void load(final LatLng2 point) {
        // Replacing center first makes callbacks from any earlier load fail the identity check.
        center = point;
        // Paging and every adapter part are reset, so the list shows only the new centre until its
        // results arrive.
        pageInfo = null;
        adapter.clear();
        adapter.setCurrent(point);
        adapter.setLocationAddress(null);
        adapter.setPoiResult(null);
        adapter.notifyDataSetChanged();
        // Checked again after the reset, so confirm follows whatever selection the adapter now
        // holds.
        updateConfirm();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showLoading(false);
        }
        geocoder.reverseGeocode(point, NEARBY_RADIUS, new ReverseGeocoder.ReverseGeocodeCallback() {
            @Override
            public void onResult(ReverseGeocodeResult result) {
                // A geocode for an older centre, or one that returns after destroy(), is ignored.
                if (!active.get() || point != center) {
                    return;
                }
                if (result != null && result.getAddress() != null) {
                    adapter.setLocationAddress(result.getAddress());
                    // The centre's own row is chosen until the user picks another.
                    adapter.setSelected(0);
                    adapter.notifyDataSetChanged();
                    updateConfirm();
                }
            }
        });
        // Page 0 goes out the same way later pages do: the flag is set first and the matching
        // callback clears it.
        loadingFlag.set(true);
        loadPois(point, 0);
    }

    private void loadPois(final LatLng2 point, int page) {
        searcher.searchNearby(point, NEARBY_RADIUS, false, page, new PoiSearcher.PoiSearchCallback() {
            @Override
            public void onPoisFound(PoiResult2 result, int rCode) {
                // A stale result leaves loadingFlag alone, because the flag now belongs to the
                // newer load's request.
                if (!active.get() || point != center) {
                    return;
                }
                // Cleared before the error checks, so scrolling can still try again after a failed
                // page.
                loadingFlag.set(false);
                if (multipleRefreshLayout != null) {
                    multipleRefreshLayout.hideLoading();
                    multipleRefreshLayout.finishLoadMore();
                }
                // A non-zero rCode means the search failed; the page is also dropped when the
                // adapter's isCurrentPage rejects its page info.
                if (rCode != 0 || result == null || !adapter.isCurrentPage(result.getPageInfo())) {
                    return;
                }
                List<PoiItem2> items = result.getPois();
                // An empty page keeps the previous pageInfo, so paging state only advances on
                // pages that have items.
                if (items != null && !items.isEmpty()) {
                    pageInfo = result.getPageInfo();
                    adapter.setPoiResult(pageInfo);
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void updateConfirm() {
        // Enabled exactly when the adapter has a selected point, the same test the confirm click
        // makes.
        confirm.setEnabled(adapter.getSelectedTip() != null);
    }

    public interface AddressSelectionListener {
        /**
         * @param title   the chosen place's name (the building for the map centre)
         * @param address its address
         */
        void onAddressSelected(LatLng2 point, String title, String address);
    }
}
