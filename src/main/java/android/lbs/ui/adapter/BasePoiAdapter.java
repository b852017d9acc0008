/*
 * Shared base for POI list adapters: it keeps POI items appended page by page, the latest page
 * info and two footer values, and leaves row layout to subclasses. Subclasses build an address
 * line with formatPoi and pass it to a holder's bind, where PoiHolder shows text, address and
 * selection while title and footer holders keep the empty default. NearbyPoiAdapter and
 * SearchPoiAdapter show no POI rows until setPoiResult is called.
 */
package android.lbs.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.lbs.coordinate.LatLng2;
import android.lbs.search.poi.PoiItem2;
import android.lbs.search.poi.PoiResult2;
import android.lbs.ui.R;
import android.ui.adapter.BaseAdapter;
import android.ui.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * POI列表适配器基类
 */

public abstract class BasePoiAdapter extends BaseAdapter<BasePoiAdapter.BaseHolder> {
    protected final Context context;
    protected final List<PoiItem2> items;
    protected PoiResult2.PageInfo poiResult;
    /**
     * adCountNormal applies while more pages remain and adCountEnd after the last page; zero hides
     * the footer row, and any other value is also passed to FooterHolder as its layout resource
     * id.
     */
    protected int adCountNormal;
    protected int adCountEnd;

    public BasePoiAdapter(Context context) {
        this.items = new ArrayList<>();
        this.adCountNormal = 0;
        this.adCountEnd = 0;
        this.context = context;
    }

    public void setPoiResult(PoiResult2.PageInfo poiResult) {
        this.poiResult = poiResult;
    }

    /**
     * True for a first page (number 0) or for the page the stored info named as next; e.g. stored
     * next page 2 accepts a result with page 2 but rejects page 3, and a null result is always
     * rejected.
     */
    public boolean isCurrentPage(PoiResult2.PageInfo result) {
        return result != null && (result.getPageNum() == 0 || (poiResult != null && (poiResult.getNextPageNum() == result.getPageNum())));
    }

    /**
     * Appends, so pages accumulate until clear is called; null is ignored.
     */
    public void addItems(List<PoiItem2> poiItems) {
        if (poiItems != null) {
            items.addAll(poiItems);
        }
    }

    public void clear() {
        items.clear();
    }

    public void setFooterCounts(int adCountNormal, int adCountEnd) {
        this.adCountNormal = adCountNormal;
        this.adCountEnd = adCountEnd;
    }

    protected String formatPoi(PoiItem2 poi) {
        return String.format("%1$s%2$s%3$s%4$s", poi.getProvinceName(), poi.getCityName(), poi.getAdName(), poi.getSnippet());
    }

    public static abstract class BaseHolder extends BaseViewHolder {
        public BaseHolder(Context context, ViewGroup parent, int resId) {
            super(context, parent, resId);
        }

        /**
         * Empty by default, so title and footer rows ignore the data bound to them.
         */
        public void bind(LatLng2 point, String title, String content, String address, boolean select, View.OnClickListener listener) {
        }
    }

    public static class TitleHolder extends BaseHolder {
        public TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.lbs_ui_search_adapter_title);
        }
    }

    public static class PoiHolder extends BaseHolder {
        private TextView titleView;
        private TextView destinationView;
        private View selectView;

        public PoiHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.lbs_ui_search_adapter_normal);
            titleView = (TextView) itemView.findViewById(R.id.title);
            destinationView = (TextView) itemView.findViewById(R.id.destination);
            selectView = itemView.findViewById(R.id.select);
        }

        @Override
        public void bind(LatLng2 point, String title, String content, String address, boolean select, View.OnClickListener listener) {
            super.bind(point, title, content, address, select, listener);
            // Content wins over title when non-empty: POI rows pass null content and show the
            // title, while the current-location row passes a label.
            titleView.setText(TextUtils.isEmpty(content) ? title : content);
            destinationView.setText(address);
            selectView.setVisibility(select ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(listener);
            itemView.setSelected(select);
        }
    }

    public static class FooterHolder extends BaseHolder {
        public FooterHolder(Context context, ViewGroup parent, int resId) {
            super(context, parent, resId);
        }
    }
}
