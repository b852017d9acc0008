/*
 * Shows one access detail as a list of label and value rows under a border row. setDetail stores
 * the record, and the data observer, fired by notifyDataSetChanged, rebuilds the items list from
 * it; count, type and binding then read only items. Which rows appear depends on the detail's
 * status, and opening times are formatted with a pattern read from resources. destroy empties the
 * items and detaches the observer.
 */
package com.pridano.edu.admin.ui.access.info;

import android.content.Context;
import android.edu.admin.business.domain.AccessDetail;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 门禁情况适配器
 */

public class SituationDetailAdapter extends ContextAdapter {
    interface DetailItem {
        /**
         * 数据项类型
         *
         * @return 数据项类型
         */
        int getViewType();
    }

    /**
     * bind is abstract, so each row type has to state how it shows its own item.
     */
    static abstract class DetailHolder<II extends DetailItem> extends ItemHolder {

        DetailHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public abstract void bind(Context context, II item);
    }

    static class StandardHolder extends DetailHolder<InfoItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_info_standard);
        }

        @Override
        public void bind(Context context, InfoItem item) {
            title.setText(item.title);
            desc.setText(item.desc);
        }
    }

    /**
     * Border row: bind does nothing, because the layout alone draws it.
     */
    static class BorderHolder extends DetailHolder<BorderItem> {

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }

        @Override
        public void bind(Context context, BorderItem item) {

        }
    }

    /**
     * Label and value for one row; the value may be null, for example when no opening time is set.
     */
    static class InfoItem implements DetailItem {
        private String title;
        private String desc;

        public InfoItem(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override
        public int getViewType() {
            return ITEM_HOLDER_INFO;
        }
    }

    static class BorderItem implements DetailItem {
        @Override
        public int getViewType() {
            return ITEM_HOLDER_BORDER;
        }
    }

    /**
     * View type codes returned by InfoItem and BorderItem and switched on in createHolder.
     */
    private static final int ITEM_HOLDER_INFO = 0x00;
    private static final int ITEM_HOLDER_BORDER = 0x01;

    private List<DetailItem> items = new ArrayList<>();
    private AccessDetail detail;

    /**
     * Built once in the constructor from the R.string.format pattern, with a fixed simplified
     * Chinese locale.
     */
    private final SimpleDateFormat dateFormat;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();

            // With no detail the list stays empty. Status 0 gives a border plus five rows
            // (classroom, use type, opening time, open type, opener); status 1 gives a border plus
            // seven rows, adding reservation time and user. Any other status shows only the border
            // and the classroom name.
            if (detail != null) {
                items.add(new BorderItem());
                items.add(new InfoItem(context.getString(R.string.access_class_name), detail.clazzroomName));
                switch (detail.status) {
                    case 0:
                        items.add(new InfoItem(context.getString(R.string.use_type), context.getString(R.string.unreservation)));
                        // An openingTime of 0 counts as unset and shows null instead of the epoch;
                        // any other value is read as milliseconds by Date.
                        items.add(new InfoItem(context.getString(R.string.open_time),
                                detail.openingTime != 0 ? dateFormat.format(new Date(detail.openingTime)) : null));
                        items.add(new InfoItem(context.getString(R.string.open_type), detail.openTypeString));
                        items.add(new InfoItem(context.getString(R.string.open_person), detail.opener));
                        break;
                    case 1:
                        items.add(new InfoItem(context.getString(R.string.use_type), context.getString(R.string.reservation)));
                        items.add(new InfoItem(context.getString(R.string.reservation_time), detail.reservationTime));
                        items.add(new InfoItem(context.getString(R.string.reservation_user), detail.reservationUser));
                        items.add(new InfoItem(context.getString(R.string.open_time),
                                detail.openingTime != 0 ? dateFormat.format(new Date(detail.openingTime)) : null));
                        items.add(new InfoItem(context.getString(R.string.open_type), detail.openTypeString));
                        items.add(new InfoItem(context.getString(R.string.open_user), detail.opener));
                        break;
                }
            }
        }
    };

    SituationDetailAdapter(Context context) {
        super(context);
        dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.format), Locale.SIMPLIFIED_CHINESE);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * The rows stay as they were until notifyDataSetChanged runs the observer.
     */
    public void setDetail(AccessDetail detail) {
        this.detail = detail;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DetailHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Type 0 builds a StandardHolder and type 1 a BorderHolder; any other code returns null.
     */
    public DetailHolder createHolder(ViewGroup parent, int viewType) {
        DetailHolder holder = null;
        switch (viewType) {
            case ITEM_HOLDER_INFO:
                holder = new StandardHolder(context, parent);
                break;
            case ITEM_HOLDER_BORDER:
                holder = new BorderHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * The raw item reaches the holder's generic bind; this stays consistent while createHolder
     * pairs each type with the matching holder.
     */
    public void bindHolder(DetailHolder holder, int position) {
        holder.bind(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called from the fragment's onDestroyView; the stored detail is kept and only the items and
     * the observer are released.
     */
    @Override
    public void destroy() {
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }
}
