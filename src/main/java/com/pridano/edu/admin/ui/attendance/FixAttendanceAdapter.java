/*
 * Shows an attendance summary in a RecyclerView by flattening an AttendanceHome and a list of
 * AttendanceDetail into a list of typed row items. Callers set the home, details and total, then
 * call notifyDataSetChanged; the registered data observer rebuilds the rows, and getItemViewType
 * maps each row to one of four holders through createHolder. The section row holds a nested
 * instance of this adapter in a two-column grid, which gets only details and a total and so
 * renders progress rows, each showing a detail's share of that total.
 */
package com.pridano.edu.admin.ui.attendance;

import android.content.Context;
import android.edu.admin.business.domain.AttendanceDetail;
import android.edu.admin.business.domain.AttendanceHome;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.chart.pie.PieChartView;
import android.ui.chart.pie.PieSlice;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.util.SpanUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FixAttendanceAdapter extends ContextAdapter {
    private FlowListener listener;

    private AttendanceHome home;
    private List<AttendanceDetail> details;
    /**
     * Denominator handed to every DetailItem; each progress bar shows its detail's count as a
     * share of this value.
     */
    private int total;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.SIMPLIFIED_CHINESE);
    /**
     * Rows actually displayed; only dataObserver fills it, so getItemCount and getItemViewType
     * reflect the setters only after notifyDataSetChanged.
     */
    private List<AdapterItem> items = new ArrayList<>();
    /**
     * Only onChanged is overridden, so only notifyDataSetChanged rebuilds items; range or item
     * notifications reach the default no-op callbacks and leave items stale.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            items.clear();

            // With a home the rows start divider, pie header, divider, section; e.g. a home plus 3
            // non-null details gives 4 + 3 = 7 rows.
            if (home != null) {
                items.add(new DividerItem());
                items.add(new HeaderItem(home));
                items.add(new DividerItem());
                items.add(new SectionItem(home.detailTitle, home.detail, home.total));
            }

            // Null entries are skipped so no holder receives a null detail; every DetailItem
            // shares the same total as its denominator.
            if (ListUtils.isNotEmpty(details)) {
                for (int i=0; i<details.size(); ++i) {
                    AttendanceDetail detail = details.get(i);
                    if (detail != null) {
                        items.add(new DetailItem(detail, total));
                    }
                }
            }
        }
    };

    /**
     * Registering here means every notifyDataSetChanged from construction onward rebuilds items;
     * destroy removes the observer again.
     */
    FixAttendanceAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        bindHolder((BaseHolder) h, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AdapterItem item = items.get(position);
        return item.getViewType();
    }

    /**
     * Maps each item TYPE to its holder class; a type not listed leaves holder null, which
     * onCreateViewHolder returns unchanged.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case HeaderItem.TYPE :
                holder = new StatisticsHolder(context, parent);
                break;
            case DetailItem.TYPE :
                holder = new ProgressHolder(context, parent);
                break;
            case DividerItem.TYPE :
                holder = new BorderHolder(context, parent);
                break;
            case SectionItem.TYPE :
                holder = new DetailHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * Holder and item agree because both were chosen from the same TYPE; BaseHolder is used raw
     * here, so a mismatch would only surface as a ClassCastException inside the holder's bind.
     */
    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Setters only store values; call notifyDataSetChanged afterwards so the observer rebuilds
     * items from them.
     */
    void setHome(AttendanceHome home) {
        this.home = home;
    }

    void setDetails(List<AttendanceDetail> details) {
        this.details = details;
    }

    void setTotal(int total) {
        this.total = total;
    }

    public void setListener(FlowListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    public interface FlowListener extends FlowAdapter.ImageClickListener {
    }

    /**
     * Row for the pie chart that summarises one AttendanceHome.
     */
    private static class HeaderItem implements AdapterItem {
        static final int TYPE = 1;

        final AttendanceHome home;

        HeaderItem(AttendanceHome home) {
            this.home = home;
        }

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * The count field holds the shared total used as percentage denominator, not the detail's own
     * count.
     */
    private static class DetailItem implements AdapterItem {
        static final int TYPE = 2;

        final AttendanceDetail detail;
        final int count;

        DetailItem(AttendanceDetail detail, int count) {
            this.detail = detail;
            this.count = count;
        }

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * Carries no data; it only selects the border layout.
     */
    private static class DividerItem implements AdapterItem {
        static final int TYPE = 3;

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * Carries the home's detail list and total to DetailHolder, which passes them on to its nested
     * adapter.
     */
    private static class SectionItem implements AdapterItem {
        static final int TYPE = 4;

        private String title;
        private List<AttendanceDetail> details;
        private int total;

        SectionItem(String title, List<AttendanceDetail> details, int total) {
            this.title = title;
            this.details = details;
            this.total = total;
        }

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * Keeps the base no-op bind, so the row is a static layout.
     */
    public static class BorderHolder extends BaseHolder<DividerItem> {

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_border);
        }
    }

    static class StatisticsHolder extends BaseHolder<HeaderItem> {
        @BindView(R.id.progress_bar) PieChartView progressBar;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.total) TextView total;

        private Context context;

        StatisticsHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_fix_attendance_statistics);
            this.context = context;
        }

        /**
         * Two slices are drawn: the inactive share in the light color, then the active share. E.g.
         * total 40, activeNum 30 gives percent 0.75 and leftPercent 0.25; with total 0 the active
         * share is 0 and the left share 1, avoiding division by zero.
         */
        @Override
        void bind(HeaderItem data) {
            super.bind(data);
            AttendanceHome home = data.home;
            int total = home.total;
            int activeNum = home .activeNum;
            double percent = total > 0 ? activeNum * 1d / total : 0d;
            double leftPercent = total > 0 ? 1d - percent : 1d;

            progressBar.setIntervalLine(false);
            progressBar.setStartDegree(-90f);
            progressBar.setChartDatas(new PieSlice[] { createSegment((float) leftPercent, context.getResources().getColor(R.color.color_e3e7e8)),
                    createSegment((float) percent, context.getResources().getColor(R.color.color_268ef3))});
            title.setText(home.title);

            // Colors the first length characters, the digit count of activeNum (30 gives 2); this
            // lines up with the number only if attendance_format places it first.
            int count = home.activeNum;
            int length = String.valueOf(count).length();
            String text = context.getString(R.string.attendance_format, count, home.total);
            this.total.setText(SpanUtils.createColoredSpan(context, text, 0, length, R.color.palette_primary_color));
        }

        private PieSlice createSegment(float value, int color) {
            PieSlice segment = new PieSlice(value, "");
            segment.setColor(color);

            return segment;
        }
    }

    static class ProgressHolder extends BaseHolder<DetailItem> {
        @BindView(R.id.progress_bar) ProgressBar progressBar;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.count) TextView count;

        ProgressHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_fix_attendance_statistics_detail_item);
        }

        @Override
        void bind(DetailItem data) {
            super.bind(data);
            AttendanceDetail detail = data.detail;
            name.setText(detail.typeName);
            count.setText(String.valueOf(detail.count));
            progressBar.setMax(100); // 需要使用百分比，总数固定为100
            // Percentage of the shared total: count 6 of total 24 gives 25.0, set as 25 after
            // truncation on a max of 100. Float division by a total of 0 yields infinity or NaN,
            // which the int cast turns into Integer.MAX_VALUE or 0.
            float progress = (float) detail.count / data.count * 100;
            progressBar.setProgress((int) progress);
        }
    }

    static class DetailHolder extends BaseHolder<SectionItem> {
        @BindView(R.id.recycler_view) RecyclerView recyclerView;
        @BindView(R.id.title) TextView title;

        private FixAttendanceAdapter adapter;

        /**
         * Each section row owns a nested adapter in a two-column grid; since it never gets a home,
         * its rows are only DetailItems rendered by ProgressHolder.
         */
        DetailHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_fix_attendance_statistics_detail);
            adapter = new FixAttendanceAdapter(context);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
        }

        @Override
        void bind(SectionItem data) {
            super.bind(data);
            adapter.setDetails(data.details);
            adapter.setTotal(data.total);
            // This call makes the nested adapter's observer rebuild its rows from the details and
            // total just set; without it the grid keeps its previous rows.
            adapter.notifyDataSetChanged();
            title.setText(data.title);
        }
    }

    /**
     * getViewType must return one of the TYPE constants handled in createHolder, or no holder is
     * created for that row.
     */
    public interface AdapterItem {
        int getViewType();
    }

    /**
     * Typed base so each holder's bind receives its own item class; the default bind does nothing.
     */
    abstract static class BaseHolder<T extends AdapterItem> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        void bind(T data) {

        }
    }
}
