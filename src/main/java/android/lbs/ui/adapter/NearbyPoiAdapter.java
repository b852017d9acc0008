/*
 * Lists places near a point for single selection: an optional first row for the current location,
 * then the POI rows, then at most one footer row. Row position maps to content the same way in
 * getItemCount, getItemViewType, bindHolder and the getSelected methods, each stepping past the
 * location row when an address is set and indexing items after that. The selected position is a
 * row position, so it counts the location row; clicks set it through ItemClickListener, notify the
 * listener and redraw the list.
 */
package android.lbs.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import android.lbs.coordinate.LatLng2;
import android.lbs.search.geocoder.Address;
import android.lbs.search.poi.PoiItem2;
import android.lbs.ui.R;

public class NearbyPoiAdapter extends BasePoiAdapter {
    private LatLng2 current;
    private Address location;
    /**
     * Row position of the selected entry, -1 for none; it includes the location row when location
     * is set.
     */
    private int select;
    private OnSelectListener listener;

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public NearbyPoiAdapter(Context context) {
        super(context);
        this.select = -1;
    }

    public void setCurrent(LatLng2 current) {
        this.current = current;
    }

    public boolean isCurrent(LatLng2 point) {
        return point != null && current != null && point.equals(current);
    }

    public void setSelected(int select) {
        this.select = select;
    }

    public void setLocationAddress(Address location) {
        this.location = location;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with a location set, select 3 maps to items index 2 and select 0 returns the
     * current point; a position past the POI rows, such as the footer, yields null.
     */
    public LatLng2 getSelectedTip() {
        int select = this.select;
        if (this.select != -1) {
            if (location != null) {
                if (select == 0) {
                    return current;
                }
                select--;
            }
            if (poiResult != null && items != null) {
                if (select < items.size()) {
                    return items.get(select).getPoint();
                }
            }
        }
        return null;
    }

    public String getSelectedTitle() {
        int select = this.select;
        if (this.select != -1) {
            if (location != null) {
                if (select == 0) {
                    return location.getBuilding();
                }
                select--;
            }
            if (poiResult != null && items != null) {
                if (select < items.size()) {
                    return items.get(select).getTitle();
                }
            }
        }
        return null;
    }

    public String getSelectedAddress() {
        int select = this.select;
        if (this.select != -1) {
            if (location != null) {
                if (select == 0) {
                    return location.getFormatAddress();
                }
                select--;
            }
            if (poiResult != null && items != null) {
                if (select < items.size()) {
                    return formatPoi(items.get(select));
                }
            }
        }
        return null;
    }

    @Override
    public void clear() {
        super.clear();
        // Selection is reset with the items, since a stored position would otherwise point at rows
        // of the old result.
        select = -1;
    }

    @Override
    public int getItemCount() {
        // Example: location set, 5 items, not at the end and adCountNormal nonzero gives 1 + 5 + 1
        // = 7 rows.
        int count = 0;
        if (location != null) {
            count++;
        }
        if (poiResult != null && items != null) {
            count += items.size();
            if (poiResult.isEnd()) {
                count += (adCountEnd == 0 ? 0 : 1);
            } else {
                count += (adCountNormal == 0 ? 0 : 1);
            }
        }
        return count;
    }

    /**
     * Type 2 covers both the location row and POI rows, so both use PoiHolder; types 3 and 4 are
     * footers chosen by the end flag.
     */
    @Override
    public int getItemViewType(int position) {
        int count = position;
        if (location != null) {
            if (count == 0) {
                return 2;
            }
            count--;
        }
        if (poiResult != null && items != null) {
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
     * Type 1 is never produced by this adapter, so it has no case; an unmatched type returns null.
     */
    public BaseHolder createHolder(ViewGroup parent, int type) {
        BaseHolder holder = null;
        switch (type) {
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
        int count = position;
        if (location != null) {
            if (count == 0) {
                String title = location.getBuilding();
                String content = location.getFormatAddress();
                // The location row binds the current point and passes the current-location label
                // as content, so PoiHolder shows that label with the formatted address below it.
                holder.bind(current, title, context.getResources().getString(R.string.lbs_ui_current_location), content, position == select, new ItemClickListener(position, current));
                return;
            }
            count--;
        }
        if (poiResult != null && items != null) {
            if (count < items.size()) {
                PoiItem2 poi = items.get(count);
                String title = poi.getTitle();
                String content = formatPoi(poi);
                holder.bind(poi.getPoint(), title, null, content, position == select, new ItemClickListener(position, poi.getPoint()));
                return;
            }
            count -= items.size();
            // Footer rows keep their inflated layout and get no data.
            if (count == 0) {
                return;
            }
            count--;
        }
    }

    public interface OnSelectListener {
        void onSelect(LatLng2 point);
    }

    /**
     * 列表项点击监听
     */
    private class ItemClickListener implements View.OnClickListener {
        private final int position;
        private final LatLng2 point;

        public ItemClickListener(int position, LatLng2 point) {
            this.position = position;
            this.point = point;
        }

        @Override
        public void onClick(View view) {
            // Clicking the already selected row does nothing; otherwise the new position is stored
            // before the listener runs, and a full refresh clears the old row's highlight.
            if (position != select) {
                select = position;
                if (listener != null) {
                    listener.onSelect(point);
                }
                NearbyPoiAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
