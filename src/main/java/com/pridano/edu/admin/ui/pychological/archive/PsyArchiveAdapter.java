/*
 * Feeds a RecyclerView with one student's archive reports: one row per report, plus a footer row
 * that either marks the end of the list or shows loading progress or a retry prompt. Callers
 * change the reports, reachedEnd and loadError state through setReports, addReports and
 * setLoadError, then call notifyDataSetChanged. The adapter's own data observer then rebuilds the
 * items list, which getItemCount, getItemViewType and onBindViewHolder all read. Each item's view
 * type picks the holder class in createHolder, and each holder's bind draws its item and passes
 * clicks to the ItemActionListener.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.content.Context;
import android.edu.admin.business.domain.psy.ArchiveReport;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PsyArchiveAdapter extends ContextAdapter {
    /**
     * Rows derived from reports; only dataObserver rebuilds this list, so it lags behind reports
     * until notifyDataSetChanged is called.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private ItemActionListener itemListener;

    private List<ArchiveReport> reports = new ArrayList<>();
    private boolean reachedEnd;
    private boolean loadError = false;

    /**
     * Runs on notifyDataSetChanged. Example: three non-null reports with reachedEnd false and
     * loadError false give four items with view types 0, 0, 0, 2; with reachedEnd true the last
     * item is type 1 instead.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            /*
            判断reports，动态生成ui条目
             */
            items.clear();

            // An empty or null report list yields no items at all, not even a footer, so
            // getItemCount returns 0; null entries inside the list are skipped without a row.
            if (!ListUtils.isNullOrEmpty(reports)) {
                for (ArchiveReport report : reports) {
                    if (report != null) {
                        items.add(new ReportItem(report));
                    }
                }

                if (reachedEnd) {
                    items.add(new FooterEndItem());
                } else {
                    items.add(new FooterLoadingItem(loadError));
                }
            }
        }
    };

    /**
     * Implemented by the hosting fragment: onReportClick receives a tapped report's id, and
     * onItemAction receives taps on the error footer together with its FooterLoadingItem.
     */
    interface ItemActionListener {
        void onReportClick(String reportId);

        void onItemAction(View view, int position, Object data);
    }

    PsyArchiveAdapter(Context context) {
        super(context);
        // Registered here and removed in destroy; while it stays registered, every
        // notifyDataSetChanged call rebuilds items.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Replaces the report list but leaves loadError unchanged, passing its current value back
     * through addReports.
     */
    public void setReports(List<ArchiveReport> pageItems, boolean reachedEnd) {
        this.reports.clear();

        addReports(pageItems, reachedEnd, loadError);
    }

    /**
     * Appends one page; pageItems must be non-null because ArrayList.addAll throws on null.
     * Neither this method nor setReports or setLoadError refreshes the rows by itself.
     */
    public void addReports(List<ArchiveReport> pageItems, boolean reachedEnd, boolean loadError) {
        this.reports.addAll(pageItems);
        this.reachedEnd = reachedEnd;
        this.loadError = loadError;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BaseHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    /**
     * Maps the view types returned by the AdapterItem classes to holders: 0 is a report row, 1 the
     * end footer, 2 the loading footer; any other type returns null.
     */
    public BaseHolder createHolder(ViewGroup viewGroup, int type) {
        BaseHolder holder = null;
        switch (type) {
            case 0: {
                holder = new PsyArchiveAdapter.StandardHolder(context, viewGroup);
                break;
            }

            case 1: {
                holder = new PsyArchiveAdapter.FooterEndHolder(context, viewGroup);
                break;
            }

            case 2: {
                holder = new PsyArchiveAdapter.FooterLoadingHolder(context, viewGroup);
                break;
            }
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The holder's generic item type is unchecked here, so this relies on getItemViewType
        // having chosen the holder that matches items.get(position).
        holder.bind(context, items.get(position), itemListener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        items.clear();
        // Once the observer is gone, later notifyDataSetChanged calls leave items empty.
        unregisterAdapterDataObserver(dataObserver);
    }

    interface AdapterItem {
        int getViewType();
    }

    /**
     * Footer shown while more pages may follow; loadError decides between the progress look and
     * the tap-to-retry look.
     */
    static class FooterLoadingItem implements AdapterItem {
        private boolean loadError;

        FooterLoadingItem(boolean loadError) {
            this.loadError = loadError;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    static class FooterEndItem implements AdapterItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static class ReportItem implements AdapterItem {
        private ArchiveReport report;

        public ReportItem(ArchiveReport report) {
            this.report = report;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    abstract static class BaseHolder<T extends AdapterItem> extends ItemHolder {

        public BaseHolder(Context context, ViewGroup container, int layoutId) {
            super(context, container, layoutId);
        }

        public void bind(Context context, T item, ItemActionListener listener) {
        }
    }

    static class StandardHolder extends BaseHolder<ReportItem> {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.time)
        TextView time;

        /**
         * Each holder keeps its own formatter, so dates render as year-month-day hour:minute in
         * the default time zone.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

        public StandardHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_psy_archive_standard);
        }

        @Override
        public void bind(final Context context, final ReportItem item, final ItemActionListener listener) {
            super.bind(context, item, listener);

            final ArchiveReport report = item.report;

            title.setText(report.reportName);
            // The Date constructor reads createTime as milliseconds since the epoch.
            time.setText(dateFormat.format(new Date(report.createTime)));

            // The listener is replaced on every bind, so a recycled row reports the id of the
            // report it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReportClick(report.reportID);
                    }
                }
            });
        }
    }

    static class FooterEndHolder extends PsyArchiveAdapter.BaseHolder<PsyArchiveAdapter.FooterEndItem> {

        FooterEndHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_footer_end);
        }
    }

    static class FooterLoadingHolder extends PsyArchiveAdapter.BaseHolder<PsyArchiveAdapter.FooterLoadingItem> {

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.text)
        TextView txtMore;

        FooterLoadingHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_footer_more);
        }

        @Override
        public void bind(final Context context, final PsyArchiveAdapter.FooterLoadingItem item, final ItemActionListener listener) {
            super.bind(context, item, listener);

            // Without an error, the spinner shows with the refresh text; with an error, the
            // spinner hides and the error text shows.
            progressBar.setVisibility(item.loadError ? View.GONE : View.VISIBLE);

            if (!item.loadError) {
                txtMore.setText(context.getString(R.string.tag_refresh));
            } else {
                txtMore.setText(R.string.tag_error);

                // Only the error state installs a click; the tap shows the spinner again at once
                // and hands the footer item to the listener so it can retry the load.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            listener.onItemAction(v, getAdapterPosition(), item);
                        }
                    }
                });
            }
        }
    }
}
