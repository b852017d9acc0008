/*
 * Feeds the recent-records list: a fixed header, a border and a history bar, then one row per
 * attendance record, and optionally an empty row and an error row. Callers set the records and
 * flags and then call notifyDataSetChanged(). The registered observer rebuilds the flat items list
 * from that state, and getItemCount, getItemViewType and bindHolder all read that list. Each
 * item's view type chooses the holder built in createHolder. The holder's bind then wires its
 * views to the shared Listener, which receives the header, more and revoke actions.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.content.DialogInterface;
import android.edu.admin.business.domain.Record;
import android.edu.admin.business.domain.Student;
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
import java.util.List;
import java.util.Locale;

class RecordRecentAdapter extends ContextAdapter {
    /**
     * Callbacks raised by row views. Every holder checks for a null listener before calling it, so
     * clicks do nothing while no listener is set. onRevoke fires only after the user confirms the
     * revoke dialog.
     */
    public interface Listener {
        void onEnterSchoolClick();
        void onLeaveSchoolClick();
        void onMoreClick();
        void onRevoke(int position, Record record);
    }

    /**
     * Each list entry reports a view type from 1 to 6, and createHolder maps that type to one
     * holder class. An item must report the type of the holder whose bind expects it, otherwise
     * the cast inside bind fails.
     */
    public interface ListItem {
        int getViewType();
    }

    private static class HeaderItem implements ListItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static class BorderItem implements ListItem {
        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static class HistoryBarItem implements ListItem {
        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Only the record row carries data; the other items are stateless markers.
     */
    private static class RecordItem implements ListItem {
        private final Record record;

        RecordItem(Record record) {
            this.record = record;
        }

        public Record getRecord() {
            return record;
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    private static class EmptyItem implements ListItem {
        @Override
        public int getViewType() {
            return 5;
        }
    }

    private static class ErrorItem implements ListItem {
        @Override
        public int getViewType() {
            return 6;
        }
    }

    /**
     * showEmpty and showError change the visible rows only after the next notifyDataSetChanged().
     */
    private boolean showEmpty;
    private boolean showError;
    /**
     * Kept by reference and not copied, so removeRecord changes the same list the caller passed to
     * setRecords.
     */
    private List<Record> records;
    private Listener listener;

    /**
     * Flat row list read by getItemCount and bindHolder. It stays empty until the first
     * notifyDataSetChanged(), so a newly created adapter shows no rows.
     */
    private final List<ListItem> items;
    private RecyclerView.AdapterDataObserver dataObserver;

    RecordRecentAdapter(Context context) {
        super(context);
        this.showEmpty = false;
        this.showError = false;
        // Rebuilds the item list whenever notifyDataSetChanged() is called
        this.dataObserver = new RecyclerView.AdapterDataObserver() {
            // Only the full-change callback is overridden. Item-range notifications leave items as
            // they were, so callers must use notifyDataSetChanged() after changing the records or
            // flags.
            @Override
            public void onChanged() {
                super.onChanged();
                // Rows are added in a fixed order: header, border, history bar, records, then
                // empty, then error. Example: two records with showError set give six rows of
                // types 1, 2, 3, 4, 4, 6, so the first record is at position 3.
                items.clear();
                items.add(new HeaderItem());
                items.add(new BorderItem());
                items.add(new HistoryBarItem());
                if (records != null && !records.isEmpty()) {
                    for (Record record : records) {
                        items.add(new RecordItem(record));
                    }
                }
                // Both flags can be true at the same time, which adds an empty row followed by an
                // error row.
                if (showEmpty) {
                    items.add(new EmptyItem());
                }
                if (showError) {
                    items.add(new ErrorItem());
                }
            }

        };

        // items is assigned after the observer is built. This works because onChanged reads the
        // field only when a notification arrives, and notifications need the registration on the
        // next line.
        this.items = new ArrayList<>();
        registerAdapterDataObserver(dataObserver);
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    /**
     * Removes only the first record whose recordID equals recordId; TextUtils.equals treats two
     * nulls as equal, and null entries are skipped. The loop stops right after the removal, so the
     * for-each iterator never advances over the changed list. The rows update only on the next
     * notifyDataSetChanged().
     */
    public void removeRecord(String recordId) {
        if (records != null && !records.isEmpty()) {
            for (Record record : records) {
                if (record != null && TextUtils.equals(recordId, record.recordID)) {
                    records.remove(record);
                    break;
                }
            }
        }
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public boolean isShowError() {
        return showError;
    }

    public boolean hasRecords() {
        return records != null && !records.isEmpty();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * True only while there are no records and no empty row, meaning no loaded result has been
     * shown yet; the error flag is not checked. Example: null records with showEmpty false give
     * true, while an empty list with showEmpty true gives false.
     */
    public boolean isEmpty() {
        return (records == null || records.isEmpty()) && !showEmpty;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw BaseHolder cast lets one call serve every row type. The holder's own bind then
        // receives the item at this position.
        bindHolder((RecordRecentAdapter.BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Builds the holder for a view type returned by getItemViewType. A type outside 1 to 6 leaves
     * the holder null.
     */
    public RecordRecentAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        RecordRecentAdapter.BaseHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new HeaderHolder(context, parent);
                break;

            case 2:
                holder = new BorderHolder(context, parent);
                break;

            case 3:
                holder = new HistoryBarHolder(context, parent);
                break;

            case 4:
                holder = new HistoryHolder(context, parent);
                break;

            case 5:
                holder = new EmptyHolder(context, parent);
                break;

            case 6:
                holder = new ErrorHolder(context, parent);
                break;

            default:
                break;
        }

        return holder;
    }

    public void bindHolder(RecordRecentAdapter.BaseHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    /**
     * Detaches the rebuild observer and clears the rows, so later notifyDataSetChanged() calls no
     * longer refill items.
     */
    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    /**
     * Base class for all row holders. The default bind does nothing, and that is all the border
     * and error rows need.
     */
    public static abstract class BaseHolder<T extends ListItem> extends ItemHolder {
        BaseHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        public void bind(T item, Listener listener) {

        }
    }

    public static class HeaderHolder extends BaseHolder<HeaderItem> {
        @BindView(R.id.icon_enter_school)
        View iconEnterSchool;
        @BindView(R.id.text_enter_school)
        View textEnterSchool;
        @BindView(R.id.icon_leave_school)
        View iconLeaveSchool;
        @BindView(R.id.text_leave_school)
        View textLeaveSchool;

        HeaderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_record_recent_header);
        }

        /**
         * The click handlers are created again on every bind and capture the listener passed in. A
         * listener set later reaches the header only after the header is bound again. The icon and
         * the label share one click handler for each direction.
         */
        @Override
        public void bind(HeaderItem item, final Listener listener) {
            super.bind(item, listener);
            View.OnClickListener enterClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEnterSchoolClick();
                    }
                }
            };
            iconEnterSchool.setOnClickListener(enterClickListener);
            textEnterSchool.setOnClickListener(enterClickListener);
            View.OnClickListener leaveClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeaveSchoolClick();
                    }
                }
            };
            iconLeaveSchool.setOnClickListener(leaveClickListener);
            textLeaveSchool.setOnClickListener(leaveClickListener);
        }
    }

    public static class BorderHolder extends BaseHolder<BorderItem> {
        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_record_recent_border);
        }
    }

    public static class HistoryBarHolder extends BaseHolder<HistoryBarItem> {
        @BindView(R.id.more)
        View more;

        HistoryBarHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_record_recent_historybar);
        }

        @Override
        public void bind(HistoryBarItem item, final Listener listener) {
            super.bind(item, listener);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        }
    }

    public static class HistoryHolder extends BaseHolder<RecordItem> {
        /**
         * Shared by all history holders. It formats the record time as 24-hour hours and minutes,
         * for example 14:05 rather than 2:05 PM.
         */
        private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);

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

        HistoryHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_record_history);
        }

        @Override
        public void bind(RecordItem item, final Listener listener) {
            super.bind(item, listener);
            // The record type selects an AttendanceRecord, whose icon, alias and four text colours
            // style this row.
            final Record record = item.getRecord();
            final AttendanceRecord attendanceRecord = AttendanceRecordManager.getInstance(itemView.getContext())
                    .getRecord(record.recordType);
            // Holders are reused for other records, so a swipe menu left open by a previous record
            // is closed at once. Swiping is allowed only when this record is revokable.
            swipeMenuLayout.quickClose();
            swipeMenuLayout.setSwipeEnable(record.revokable);
            icon.setImageResource(attendanceRecord.getIconResId());
            time.setTextColor(attendanceRecord.getPrimaryColor());
            time.setText(TIME_FORMAT.format(new Date(record.recordTime)));
            final Student student = record.student;
            name.setTextColor(attendanceRecord.getSecondaryColor());
            // A record without a student shows empty name, class and seat texts instead of
            // failing.
            name.setText(student != null ? student.name : "");
            clazzName.setTextColor(attendanceRecord.getTertiaryColor());
            clazzName.setText(student != null ? student.clazzName : "");
            seatNoHead.setTextColor(attendanceRecord.getTertiaryColor());
            seatNo.setTextColor(attendanceRecord.getTertiaryColor());
            seatNo.setText(student != null ? student.seatNo : "");
            behavior.setTextColor(attendanceRecord.getQuaternaryColor());
            behavior.setText(attendanceRecord.getAlias());
            revoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation dialog repeats the student's class, name and seat number,
                    // plus a message built from the record's alias.
                    Context context = itemView.getContext();
                    View rootView = LayoutInflater.from(context)
                            .inflate(R.layout.dialog_revoke, null, false);
                    ((TextView) rootView.findViewById(R.id.message)).setText(
                            context.getResources().getString(R.string.message_revoke_format, attendanceRecord.getAlias()));
                    ((TextView) rootView.findViewById(R.id.clazz_name)).setText(student != null ? student.clazzName : "");
                    ((TextView) rootView.findViewById(R.id.name)).setText(student != null ? student.name : "");
                    ((TextView) rootView.findViewById(R.id.seat_no)).setText(student != null ? student.seatNo : "");
                    // Confirm forwards the adapter position and the record to the listener. Cancel
                    // and back-button dismissal slide the swipe menu closed, and their null checks
                    // cover a holder whose bindings were already cleared by unbind. Touching
                    // outside does not dismiss the dialog, because
                    // setCanceledOnTouchOutside(false) is applied to the dialog that show()
                    // returns.
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.title_revoke)
                            .setView(rootView)
                            .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (listener != null) {
                                        // getAdapterPosition() is read when confirm is pressed,
                                        // not when the dialog opened, so it reflects any rows that
                                        // shifted in between. It can be NO_POSITION if the row has
                                        // left the adapter.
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
                            .show().setCanceledOnTouchOutside(false);
                }
            });
        }
    }

    public static class EmptyHolder extends BaseHolder<EmptyItem> {
        @BindView(R.id.text)
        TextView text;

        EmptyHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_empty);
        }

        @Override
        public void bind(EmptyItem item, Listener listener) {
            super.bind(item, listener);
            text.setText(R.string.no_record_history);
        }
    }

    /**
     * The error row has no binding logic; how it looks comes entirely from its layout.
     */
    public static class ErrorHolder extends BaseHolder<ErrorItem> {
        ErrorHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_error);
        }
    }
}
