/*
 * Feeds a RecyclerView with reservations, each shown as a border row and a reservation row, with
 * one footer after them. Callers add a page through addPage and then notify. An observer the
 * adapter registers on itself rebuilds a flat list of ListItem objects on each full data-set
 * change. Each item's type number picks its holder class in createHolder. A change notified at the
 * last position swaps only the footer, which is chosen from the loading flag and the page. Row
 * clicks and error-footer clicks go to the OnReservationActionListener given to setListener.
 */
package com.pridano.edu.admin.ui.reservation;

import android.content.Context;
import android.edu.admin.business.domain.Reservation;
import android.network.resty.domain.PageEntity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预约列表adapter
 */

public class ReservationAdapter extends ContextAdapter {

    ReservationAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        // Registering here is what makes notifyDataSetChanged rebuild items from reservations;
        // without it the shown list would never change.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    /**
     * Keeps the page for the footer choice and appends the rows. Nothing shows until the caller
     * notifies, because items is rebuilt only in the observer. A null list appends nothing but
     * still replaces the page.
     */
    void addPage(PageEntity.Page page, List<Reservation> list) {
        this.page = page;
        List<Reservation> newItems = emptyIfNull(list);
        reservations.addAll(newItems);
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    private List<Reservation> emptyIfNull(List<Reservation> list) {
        return list == null ? Collections.<Reservation>emptyList() : list;
    }

    /**
     * Drops the page and rows without notifying, so items keeps its old entries until the next
     * notifyDataSetChanged.
     */
    public void clear() {
        page = null;
        if (reservations != null) {
            reservations.clear();
        }
    }

    /**
     * Index of the footer whenever rows exist. For example, 3 reservations give 7 items, so this
     * returns 6. With no items it returns -1.
     */
    int getLastPosition() {
        return getItemCount() - 1;
    }

    /**
     * Footer when the page is the last one; type 4 selects EndFooterHolder.
     */
    private static class EndItem implements ListItem {
        @Override
        public int getItemType() {
            return 4;
        }
    }

    private static class ReservationItem implements ListItem {
        private final Reservation reservation;

        private ReservationItem(Reservation reservation) {
            this.reservation = reservation;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Footer after a failure or with no page; type 5 selects ErrorFooterHolder, whose click
     * retries.
     */
    private static class ErrorItem implements ListItem {
        @Override
        public int getItemType() {
            return 5;
        }
    }

    /**
     * Spacer placed before every reservation row; type 1 selects BorderHolder.
     */
    private static class BorderItem implements ListItem {
        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Footer while more pages exist; type 3 selects MoreFooterHolder.
     */
    private static class MoreItem implements ListItem {
        @Override
        public int getItemType() {
            return 3;
        }
    }

    /**
     * getItemViewType reports this number and createHolder switches on it, so a new row kind needs
     * a distinct number in both places.
     */
    public interface ListItem {
        /**
         * @return 类型
         */
        int getItemType();
    }

    public interface OnReservationActionListener {
        void onReservationClick(String reservationId);
        void onLoadMore();
    }

    public static class StandardHolder extends ItemHolder<ReservationItem> {
        @BindView(R.id.classroom)
        TextView placeName;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.state)
        Button state;

        private Context context;
        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_reservation);
            this.context = context;
        }

        @Override
        public void bind(Fragment fragment, final ReservationItem item, final OnReservationActionListener listener) {
            super.bind(fragment, item, listener);
            final Reservation data = item.reservation;
            placeName.setText(data.placeName);
            time.setText(data.bookingTimeString);
            state.setText(statusText(context, data.status));
            state.setBackgroundResource(statusIcon(data.status));
            // Holders are reused for other rows, so the listener is set again on each bind and
            // captures the row bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReservationClick(data.reservationID);
                    }
                }
            });
        }

        /**
         * Status 0, 1 and 2 give the reserve, finish and cancel strings. Any other value gives
         * null, which setText shows as empty text.
         */
        private String statusText(Context context, int status) {
            String result = null;
            switch (status) {
                case 0:
                    result = context.getString(R.string.reservation_status_reserve);
                    break;
                case 1:
                    result = context.getString(R.string.reservation_status_finish);
                    break;
                case 2:
                    result = context.getString(R.string.reservation_status_cancel);
                    break;
            }
            return result;
        }

        /**
         * Uses the same mapping for drawables. Other statuses give 0, and setBackgroundResource(0)
         * removes the background.
         */
        private int statusIcon(int status) {
            int icon = 0;
            switch (status){
                case 0:
                    icon = R.drawable.icon_reservation_already;
                    break;
                case 1:
                    icon = R.drawable.icon_reservation_finish;
                    break;
                case 2:
                    icon = R.drawable.icon_reservation_cancel;
                    break;
            }
            return icon;
        }
    }

    /**
     * bindHolder calls bind through the raw type, so the item at each position must be the kind
     * its view type's holder expects.
     */
    public abstract static class ItemHolder<T extends ListItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {
        ItemHolder(Context context, ViewGroup parent, int resId) {
            super(context, parent, resId);
        }

        public void bind(Fragment fragment, T data, OnReservationActionListener listener) {}
    }

    public static class ErrorFooterHolder extends ItemHolder<ErrorItem> {
        ErrorFooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_error);
        }

        @Override
        public void bind(Fragment fragment, ErrorItem data, final OnReservationActionListener listener) {
            super.bind(fragment, data, listener);
            // Clicking the error footer asks the listener for the next page, which is the retry
            // path after a failure.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    public static class EndFooterHolder extends ItemHolder<EndItem> {
        EndFooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    public static class MoreFooterHolder extends ItemHolder<MoreItem> {
        MoreFooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class BorderHolder extends ItemHolder<BorderItem> {
        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_reservation_border);
        }
    }

    /**
     * The list the RecyclerView reads. It matches reservations only after a data-set notification
     * rebuilds it.
     */
    private final List<ListItem> items = new ArrayList<>();

    private final Fragment fragment;
    private PageEntity.Page page;
    private List<Reservation> reservations = new ArrayList<>();
    private ReservationAdapter.OnReservationActionListener listener;
    private boolean loading;


    /**
     * An unknown type number returns null.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        switch (viewType) {
            case 2:
                holder = new StandardHolder(context, parent);
                break;
            case 5:
                holder = new ErrorFooterHolder(context, parent);
                break;
            case 4:
                holder = new EndFooterHolder(context, parent);
                break;
            case 3:
                holder = new MoreFooterHolder(context, parent);
                break;
            case 1:
                holder = new BorderHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(ItemHolder holder, int position) {
        // The listener is read at bind time, so rows bound before setListener carry a null
        // listener and ignore clicks.
        holder.bind(fragment, items.get(position), listener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // After this, notifications no longer rebuild items.
        unregisterAdapterDataObserver(dataObserver);
        if (items != null) {
            items.clear();
        }
    }

    public void setListener(OnReservationActionListener listener) {
        this.listener = listener;
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilt from scratch each time. A null reservation produces no rows.
            items.clear();
            // With no reservations, items stays empty: no footer is shown and getLastPosition
            // returns -1.
            if (ReservationAdapter.this.reservations != null
                    && !ReservationAdapter.this.reservations.isEmpty()) {
                for (Reservation reservation : ReservationAdapter.this.reservations) {
                    if (reservation != null) {
                        items.add(new BorderItem());
                        items.add(new ReservationItem(reservation));
                    }
                }

                // 列表末尾的 footer：出错 / 加载更多 / 没有更多
                if (loading || page == null) {
                    // For example, after a failed load the fragment sets loading true, so the
                    // footer is an error item even with a page set. With loading false and a page
                    // that is not the end, a more item goes here instead.
                    items.add(new ErrorItem());
                } else if (!page.isEnd()) {
                    items.add(new MoreItem());
                } else {
                    items.add(new EndItem());
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // Only a change at the final index, where positionStart + 1 equals the size, replaces
            // the footer; itemCount is ignored. For 7 items, notifyItemChanged(6) re-picks the
            // footer.
            int lastPosition = positionStart+1;
            if (lastPosition == items.size()) {
                if (loading || page == null) {
                    items.set(positionStart, new ErrorItem());
                } else if (!page.isEnd()) {
                    items.set(positionStart, new MoreItem());
                } else {
                    items.set(positionStart, new EndItem());
                }
            }
        }
    };
}
