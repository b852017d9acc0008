/*
 * Displays a psychological report as a flat list of flow items. The fragment sets a report and
 * then calls notifyDataSetChanged. The adapter's own registered observer then rebuilds items: a
 * header, a title row, then one item per audit-content entry chosen by its type. Each item's view
 * type drives createHolder, which reuses holders from the flow screens plus the header and title
 * holders declared here. bindHolder passes each item together with the click listener. destroy
 * clears items and unregisters the observer.
 */
package com.pridano.edu.admin.ui.pychological.report;

import android.app.statusbar.ViewRecycler;
import android.content.Context;
import android.edu.admin.business.domain.FlowDetailGroup;
import android.edu.admin.business.domain.FormFlowItem;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.ReportDetail;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.ui.flow.CopyForUserHolder;
import com.pridano.edu.admin.ui.flow.CountDataHolder;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.ui.flow.FlowCurrentHolder;
import com.pridano.edu.admin.ui.flow.FlowFormItem;
import com.pridano.edu.admin.ui.flow.FlowTitleItem;
import com.pridano.edu.admin.ui.flow.GroupHolder;
import com.pridano.edu.admin.ui.flow.TextHolder;
import com.pridano.edu.admin.ui.flow.UnknownTypeHolder;
import com.pridano.edu.admin.ui.flow.WhiteItemHolder;
import com.pridano.edu.admin.ui.flow.detail.DetailHolder;
import com.pridano.edu.admin.ui.flow.detail.DetailItem;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PsyReportAdapter extends ContextAdapter {

    /**
     * Handed to holders as they are created and bound; null until setListener is called.
     */
    private ClickListener listener;
    /**
     * Rebuilt only in the data observer; getItemCount and getItemViewType read it directly.
     */
    private final List<FlowAdapter.FlowItem> items = new ArrayList<>();
    /**
     * Only cleared here, in destroy.
     */
    private final ViewRecycler recycledPool = new ViewRecycler();
    /**
     * Source for the rebuild; replacing it has no effect until the adapter is notified.
     */
    private ReportDetail report;

    // Rebuilds the item list from the current report whenever the data set changes
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Cleared first, so a null report leaves an empty list rather than stale rows.
            items.clear();
            if (report == null) {
                return;
            }
            // When a report exists, header and title always take positions 0 and 1, even if
            // auditContent is null or empty.
            items.add(new HeaderItem(report.createTime, report.studentName, report.reportName));
            items.add(new TitleItem());
            List<FormFlowItem> list = report.auditContent;
            if (!ListUtils.isNullOrEmpty(list)) {
                for (FormFlowItem formFlowItem : list) {
                    if (null == formFlowItem) {
                        continue;
                    }
                    // Type 1 adds an image group only when it has images, 0 a form field, and 2 a
                    // detail group only when it is non-null; any other type becomes a title row
                    // with the entry's title. For example, types 0, 1 with no images and 5 yield a
                    // form row, nothing, then a title row: four rows including the header and
                    // title.
                    switch (formFlowItem.type) {
                        case 1:
                            List<Image> images = formFlowItem.images;
                            if (ListUtils.isNotEmpty(images)) {
                                items.add(new FlowAdapter.ImageItem(formFlowItem.title, images));
                            }
                            break;
                        case 0:
                            items.add(new FlowFormItem(formFlowItem));
                            break;
                        case 2:
                            FlowDetailGroup detailGroup = formFlowItem.detailGroup;
                            if (detailGroup != null) {
                                items.add(new DetailItem(detailGroup));
                            }
                            break;
                        default:
                            items.add(new FlowTitleItem(formFlowItem.title));
                            break;
                    }
                }
            }
        }
    };

    /**
     * The observer is registered here, so each notifyDataSetChanged rebuilds items from report.
     */
    public PsyReportAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Package-private and silent: it does not rebuild items, so notifyDataSetChanged must follow
     * it.
     */
    void setReport(ReportDetail report) {
        this.report = report;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Types 3 and 101 both give ReportTitleHolder and 100 gives HeaderHolder. Any other view type
     * yields null, so every item's view type must match a case here.
     */
    public FlowAdapter.FlowHolder createHolder(ViewGroup parent, int viewType) {
        FlowAdapter.FlowHolder holder = null;
        switch (viewType) {
            case 16:
                holder = new WhiteItemHolder(context, parent);
                break;

            case 2:
                holder = new TextHolder(context, parent, listener);
                break;

            case 4:
                holder = new FlowAdapter.ImageHolder(context, parent, listener);
                break;

            case 5:
                holder = new GroupHolder(context, parent, listener);
                break;

            case 1:
                holder = new FlowAdapter.GrayBorderHolder(context, parent);
                break;

            case 14:
                holder = new CountDataHolder(context, parent);
                break;

            case 11:
                holder = new CopyForUserHolder(context, parent);
                break;

            case 7:
                holder = new FlowCurrentHolder(context, parent, listener);
                break;

            case 8:
                holder = new UnknownTypeHolder(context, parent, listener);
                break;

            case 9:
                holder = new FlowAdapter.ListTitleHolder(context, parent);
                break;

            case 10:
                holder = new FlowAdapter.LineHolder(context, parent);
                break;

            case 3:
                holder = new ReportTitleHolder(context, parent);
                break;

            case 15:
                holder = new DetailHolder(context, parent, listener);
                break;

            case 100:
                holder = new HeaderHolder(context, parent);
                break;

            case 101:
                holder = new ReportTitleHolder(context, parent);
                break;

            default:
                break;

        }
        return holder;
    }

    public void bindHolder(FlowAdapter.FlowHolder holder, int position) {
        // Type 4 (image) holders are bound through bindItem; all other types go through bind.
        switch (holder.getItemViewType()) {
            case 4:
                holder.bindItem(items.get(position), listener);
                break;

            default:
                holder.bind(items.get(position), listener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own type, which must be one createHolder handles.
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
        unregisterAdapterDataObserver(dataObserver);
        recycledPool.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder, which only builds
        // FlowHolder subclasses.
        bindHolder((FlowAdapter.FlowHolder) holder, position);
    }

    /**
     * Common type for the items defined in this adapter.
     */
    interface Item extends FlowAdapter.FlowItem {
    }

    /**
     * Adds nothing to FlowAdapter.ActorListener; it is the listener type that this adapter's
     * holders receive.
     */
    public interface ClickListener extends FlowAdapter.ActorListener {
    }

    /**
     * Shared base for the report-specific holders; it only passes the layout through to
     * FlowHolder.
     */
    static abstract class ReportBaseHolder<T extends FlowAdapter.FlowItem> extends FlowAdapter
            .FlowHolder<T> {

        public ReportBaseHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }
    }

    /**
     * Values are copied from the report when items are rebuilt; view type 100 selects
     * HeaderHolder.
     */
    static class HeaderItem implements Item {

        private long createTime;
        private String studentName;
        private String reportName;

        HeaderItem(long createTime, String studentName, String reportName) {
            this.createTime = createTime;
            this.studentName = studentName;
            this.reportName = reportName;
        }

        @Override
        public int getViewType() {
            return 100;
        }
    }

    static class HeaderHolder extends ReportBaseHolder<HeaderItem> {

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.reportName)
        TextView reportName;

        /**
         * Pattern with Chinese year, month and day characters; the result is inserted into the
         * psy_report_create string.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale
                .SIMPLIFIED_CHINESE);

        public HeaderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_report_header);
        }

        @Override
        public void bind(HeaderItem item, FlowAdapter.ImageClickListener listener) {
            super.bind(item, listener);
            // The formatted date is passed as the format argument of psy_report_create.
            time.setText(itemView.getContext().getString(R.string.psy_report_create, dateFormat
                    .format(new Date(item.createTime))));
            reportName.setText(item.reportName);
        }
    }

    /**
     * View type 101 selects ReportTitleHolder, whose layout has nothing to bind.
     */
    static class TitleItem implements Item {

        @Override
        public int getViewType() {
            return 101;
        }
    }

    /**
     * No bind override: the title layout is static, and the base bind is used as is.
     */
    static class ReportTitleHolder extends ReportBaseHolder<TitleItem> {

        public ReportTitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_report_title);

        }
    }

}
