/*
 * Shows keyword search results: a title row at position 0, the POI rows, then at most one footer
 * row chosen by the page's end flag. Rows exist only after page info is set, and a click on a POI
 * row hands that item to the registered OnPoiClickListener. The keyword stored by setKeyword lets
 * callers compare another keyword against it.
 */
package android.lbs.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import android.lbs.search.poi.PoiItem2;

/**
 * 搜索适配器
 */

public class SearchPoiAdapter extends BasePoiAdapter {
    private String keyword;
    private OnPoiClickListener onPoiClickListener;

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public SearchPoiAdapter(Context context) {
        super(context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * False if either keyword is empty, so an unset keyword never matches, not even another empty
     * one.
     */
    public boolean matchesKeyword(String keyword) {
        return !TextUtils.isEmpty(this.keyword) && !TextUtils.isEmpty(keyword) && TextUtils.equals(this.keyword, keyword);
    }

    public void setOnPoiClickListener(OnPoiClickListener onPoiClickListener) {
        this.onPoiClickListener = onPoiClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items, not at the end and adCountNormal nonzero gives 1 + 10 + 1 = 12 rows;
        // with no page info the list is empty even if items were added.
        return poiResult == null || items == null ? 0 : ((poiResult.isEnd() ? (adCountEnd == 0 ? 0 : 1) : (adCountNormal == 0 ? 0 : 1)) + items.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        int count = position;
        if (poiResult != null && items != null) {
            if (count == 0) {
                return 1;
            }
            count--;
            if (count < items.size()) {
                return 2;
            }
            count -= items.size();
            if (count == 0) {
                return poiResult.isEnd() ? 4 : 3;
            }
            count--;
        }
        return super.getItemViewType(position);
    }

    /**
     * Footer holders receive the footer value as their layout id, matching the type chosen in
     * getItemViewType.
     */
    public BaseHolder createHolder(ViewGroup parent, int type) {
        BaseHolder holder = null;
        switch (type) {
            case 1:
                holder = new TitleHolder(context, parent);
                break;
            case 2:
                holder = new PoiHolder(context, parent);
                break;
            case 3:
                holder = new FooterHolder(context, parent, adCountNormal);
                break;
            case 4:
                holder = new FooterHolder(context, parent, adCountEnd);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        if (poiResult != null && items != null) {
            // The title row takes its content from its layout and is not bound.
            if (position == 0) {
                return;
            }
            int count = position - 1;
            if (count < items.size()) {
                final PoiItem2 poi = items.get(count);
                String title = poi.getTitle();
                String content = formatPoi(poi);
                // Selection is always off for search rows; the final poi is captured so each row
                // reports its own item.
                holder.bind(poi.getPoint(), title, null, content, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPoiClickListener != null) {
                            onPoiClickListener.onPoiClick(poi);
                        }
                    }
                });
                return;
            }
            count = count - items.size();
            if (count == 0) {
                return;
            }
            count = count - 1;
        }
    }

    public interface OnPoiClickListener {
        void onPoiClick(PoiItem2 poi);
    }
}
