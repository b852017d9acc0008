/*
 * Feeds a paged list of attendance records to a RecyclerView, and lets a row be swiped open to
 * show a revoke action. Callers change the records and page state with setRecords, appendRecords,
 * removeRecord or clear, then notify a data-set change. The registered observer turns that change
 * into a flat item list: one item per record plus a footer that says whether more pages remain.
 * Item count, view types and binding all read that item list and never the records, so record
 * edits appear only after notifyDataSetChanged. destroy() detaches the observer.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.content.DialogInterface;
import android.edu.admin.business.domain.Record;
import android.edu.admin.business.domain.Student;
import android.network.resty.domain.PageEntity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceRecord;
import com.pridano.edu.admin.attendance.AttendanceRecordManager;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class RecordHistoryAdapter extends ContextAdapter {

    /**
     * Called after the user confirms a revoke. It receives the row's adapter position at
     * confirmation time and the record shown in that row.
     */
    public interface OnRecordActionListener {
        void onRevoke(int index, Record record);
    }

    public interface ViewItem {
        int getViewType();
    }

    private static class RecordItem implements ViewItem {

        private final Record record;

        @Override
        public int getViewType() {
            // The values 1, 2 and 3 must match the cases in createHolder, which returns null for
            // any other type.
            return 1;
        }

        public RecordItem(Record record) {
            this.record = record;
        }

        public Record getRecord() {
            return record;
        }
    }

    private static class FooterMoreItem implements ViewItem {

        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static class FooterEndItem implements ViewItem {

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * The default bind does nothing. The footer holders inherit it unchanged, so their rows show
     * only their layout.
     */
    public static abstract class BaseHolder<RHI extends ViewItem> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(RHI item, final OnRecordActionListener listener) {

        }
    }

    public static class StandardHolder extends BaseHolder<RecordItem> {

        /**
         * The shared formatter reads recordTime as epoch milliseconds, so a record made at 08:05
         * local time shows as 08:05.
         */
        private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);

        @BindView(R.id.swipe_menu_layout)
        SwipeMenuLayout swipeMenuLayout;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.clazz_name)
        TextView clazzName;

        @BindView(R.id.seat_no_head)
        TextView seatNoHead;

        @BindView(R.id.seat_no)
        TextView seatNo;

        @BindView(R.id.behavior)
        TextView behavior;

        @BindView(R.id.revoke)
        TextView revoke;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_record_history);
        }

        @Override
        public void bind(RecordItem item, OnRecordActionListener listener) {
            super.bind(item, listener);

            final Record record = item.getRecord();
            // A null record falls back to type 0. The code below uses attendance without a null
            // check, so getRecord must return an entry for every type passed in.
            final AttendanceRecord attendance = AttendanceRecordManager
                    .getInstance(this.itemView.getContext())
                    .getRecord(record != null ? record.recordType : 0);

            // Holders are recycled, so a menu left open by an earlier row is closed at once.
            // Swiping is allowed only for records marked revokable and never for a null record.
            swipeMenuLayout.quickClose();
            swipeMenuLayout.setSwipeEnable(record != null ? record.revokable : false);

            icon.setImageResource(attendance.getIconResId());
            time.setTextColor(attendance.getPrimaryColor());
            // Null values are set as the text, which clears whatever the recycled row showed
            // before.
            time.setText(record != null ? timeFormat.format(new Date(record.recordTime)) : null);

            final Student student = (record != null) ? record.student : null;

            name.setTextColor(attendance.getSecondaryColor());
            name.setText(student != null ? student.name : null);

            clazzName.setTextColor(attendance.getTertiaryColor());
            clazzName.setText(student != null ? student.clazzName : null);

            seatNoHead.setTextColor(attendance.getTertiaryColor());
            seatNo.setTextColor(attendance.getTertiaryColor());
            seatNo.setText(student != null ? student.seatNo : null);

            behavior.setTextColor(attendance.getQuaternaryColor());
            behavior.setText(attendance.getAlias());

            // Each bind replaces the previous click listener. The new one captures this bind's
            // record, student and attendance.
            revoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (record != null) {
                        final Context context = itemView.getContext();
                        // The view is inflated without a parent because setView supplies the
                        // dialog's container.
                        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_revoke, null, false);
                        ((TextView) contentView.findViewById(R.id.message)).setText(context.getResources()
                                .getString(R.string.message_revoke_format, attendance.getAlias()));
                        ((TextView) contentView.findViewById(R.id.clazz_name)).setText(student != null ? student.clazzName : "");
                        ((TextView) contentView.findViewById(R.id.name)).setText(student != null ? student.name : "");
                        ((TextView) contentView.findViewById(R.id.seat_no)).setText(student != null ? student.seatNo : "");
                        AlertDialog dialog = new AlertDialog.Builder(context)
                                .setTitle(R.string.title_revoke)
                                .setView(contentView)
                                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming does not close the swipe menu; only the
                                        // cancel paths below do. With no listener set, confirming
                                        // only dismisses the dialog.
                                        if (listener != null) {
                                            // The position is read at click time, so it reflects
                                            // moves since binding. RecyclerView returns
                                            // NO_POSITION (-1) if the item is gone or a data
                                            // change is waiting for layout.
                                            listener.onRevoke(getAdapterPosition(), record);
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (swipeMenuLayout != null) {
                                            swipeMenuLayout.smoothClose();
                                        }
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (swipeMenuLayout != null) {
                                            swipeMenuLayout.smoothClose();
                                        }
                                    }
                                })
                                .show();
                        // This is set on the dialog that show() returned, so touches outside it do
                        // not dismiss it.
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
            });
        }
    }

    public static class FooterMoreHolder extends BaseHolder<FooterMoreItem> {

        public FooterMoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class FooterEndHolder extends BaseHolder<FooterEndItem> {

        public FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    /**
     * Paging state of the last loaded page. When it is null, no footer item is added.
     */
    private PageEntity.Page page;

    /**
     * The list passed to setRecords is kept as given, not copied, so appendRecords and
     * removeRecord also change the caller's list.
     */
    private List<Record> records;

    /**
     * This list is what the RecyclerView actually displays, and only dataObserver.onChanged
     * rebuilds it.
     */
    private final List<ViewItem> items = new ArrayList<>();

    private OnRecordActionListener listener;

    // Rebuilds the view items from the records and page state on every data set change.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

            // Full rebuild example: 20 records with a page that is not at its end give 21 items,
            // and the last one is a FooterMoreItem.
            items.clear();

            // Without records nothing is added, not even a footer, so an empty history shows no
            // rows.
            if (records != null && !records.isEmpty()) {
                for (Record record : records) {
                    items.add(new RecordItem(record));
                }
                if (page != null) {
                    if (!page.isEnd()) {
                        items.add(new FooterMoreItem());
                    } else {
                        items.add(new FooterEndItem());
                    }
                }
            }
        }
    };

    RecordHistoryAdapter(Context context) {
        super(context);

        // Registering here means every notifyDataSetChanged rebuilds items, which getItemCount and
        // binding then read.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Returns true when nextPage is null, starts at 0 (a fresh first page), or starts exactly at
     * the current page's nextStart. For example, with nextStart 40, start 40 passes and start 20
     * fails. With no current page, only a null page or start 0 passes.
     */
    public boolean isNextPage(PageEntity.Page nextPage) {
        return nextPage == null
                || nextPage.start == 0
                || (page != null ? page.nextStart() == nextPage.start : false);
    }

    /**
     * Neither setter notifies the RecyclerView; the caller must trigger the rebuild.
     */
    public void setPage(PageEntity.Page page) {
        this.page = page;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /**
     * The page is stored even when the new records are null or empty. An empty last page therefore
     * still switches the footer to FooterEndItem, as long as earlier records exist.
     */
    public void appendRecords(PageEntity.Page page, List<Record> records) {
        this.page = page;
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        if (records != null && !records.isEmpty()) {
            this.records.addAll(records);
        }
    }

    /**
     * Removes only the first record with a matching recordID and skips null entries.
     * TextUtils.equals treats two nulls as equal. The removal happens after the loop, so the list
     * is not changed during iteration.
     */
    public void removeRecord(String recordID) {
        if (records == null || records.isEmpty()) {
            return;
        }
        Record revoked = null;
        for (Record record : records) {
            if (record != null && TextUtils.equals(recordID, record.recordID)) {
                revoked = record;
                break;
            }
        }
        if (revoked != null) {
            records.remove(revoked);
        }
    }

    public boolean hasRecords() {
        return records != null && !records.isEmpty();
    }

    /**
     * After this and a notifyDataSetChanged the list is empty, and isNextPage accepts only a null
     * page or one starting at 0.
     */
    public void clear() {
        this.page = null;
        this.records = null;
    }

    public void setListener(OnRecordActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if position is outside items, so it relies on items matching the count
        // RecyclerView last received.
        return items.get(position).getViewType();
    }

    /**
     * An unknown view type leaves holder null, and that null is returned to RecyclerView.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new StandardHolder(context, parent);
                break;
            case 2:
                holder = new FooterMoreHolder(context, parent);
                break;
            case 3:
                holder = new FooterEndHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The raw BaseHolder type accepts any item. The pairing is correct only because the holder
        // was created from the same item's view type; a mismatched item would fail
        // StandardHolder's cast.
        holder.bind(items.get(position), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public void destroy() {
        // After this, data-set changes no longer rebuild items, and the cleared list makes
        // getItemCount return 0.
        this.unregisterAdapterDataObserver(dataObserver);
        this.items.clear();
    }
}
