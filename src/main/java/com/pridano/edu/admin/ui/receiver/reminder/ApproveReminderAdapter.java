/*
 * Lists approval reminder receipts, keeping the raw FormFlow list apart from the display rows. The
 * rows are rebuilt by a registered data observer on every notifyDataSetChanged. replaceFlows and
 * appendFlows only update state, so callers must notify afterwards for rows to change. View types
 * 0 to 3 pair each row class with its holder, and taps, flow opens, retries and emptiness are
 * reported through ReminderListener.
 */
package com.pridano.edu.admin.ui.receiver.reminder;

import android.content.Context;
import android.edu.admin.business.domain.FormFlow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.handle.HandleBase;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 审批提醒回执
 */
public class ApproveReminderAdapter extends HandleBase {
    /**
     * Display rows derived from flows by dataObserver; positions handed to holders and the
     * listener index this list.
     */
    private final List<ListItem> items = new ArrayList<>();
    private final List<FormFlow> flows = new ArrayList<>();

    private boolean loadError = false;
    private ReminderListener listener;
    private boolean reachedEnd;

    ApproveReminderAdapter(Context context) {
        super(context);

        // Registered here and unregistered in destroy, so the rebuild runs for this adapter's
        // whole life.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The current loadError is carried over, so a replace does not reset the footer's error state.
     */
    void replaceFlows(List<FormFlow> flows, boolean reachedEnd) {
        this.flows.clear();
        appendFlows(flows, reachedEnd, loadError);
    }

    /**
     * No notify is sent here; rows change only when the caller triggers onChanged.
     */
    void appendFlows(List<FormFlow> flows, boolean reachedEnd, boolean error) {
        this.flows.addAll(flows);
        this.reachedEnd = reachedEnd;
        this.loadError = error;
    }

    void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    /**
     * pos is a flow row; it and the border before it are removed. Example: pos 1 removes rows 0
     * and 1, while 0 and -1 do nothing. Only the display rows change, not flows.
     */
    void removeItem(int pos) {
        if (pos != -1 && pos > 0) {
            removeRange(pos - 1, 2);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        // Size at most 1 means at most the footer row is left.
        if (items.size() <= 1 && listener != null) {
            listener.onEmpty();
        }
    }

    private void removeRange(int pos, int count) {
        for (int i = 0; i < count; i++) {
            items.remove(pos);
        }
        // A range notification reaches the observer's range callback, not onChanged, so rows are
        // not rebuilt from flows.
        notifyItemRangeRemoved(pos, count);
    }

    /**
     * Each case must match a row class's getViewType; any other view type yields null.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case 0: {
                holder = new StandardHolder(context, parent);
                break;
            }
            case 1: {
                holder = new BorderHolder(context, parent);
                break;
            }
            case 2: {
                holder = new EndFooterHolder(context, parent);
                break;
            }
            case 3: {
                holder = new FooterLoadingHolder(context, parent);
                break;
            }
            default: {
                break;
            }
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The holder's generic bind is called unchecked, relying on the view type having paired
        // holder and row.
        holder.bind(context, items.get(position), listener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void setListener(ReminderListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        items.clear();
        flows.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    private static class FlowItem implements ListItem {
        private FormFlow flow;

        public FlowItem(FormFlow flow) {
            this.flow = flow;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    private static class BorderItem implements ListItem {

        @Override
        public int getViewType() {
            return 1;
        }
    }

    static class EndFooterItem implements ListItem {

        @Override
        public int getViewType() {
            return 2;
        }
    }

    interface ListItem {

        int getViewType();
    }

    static class LoadingFooterItem implements ListItem {
        private boolean loadError;

        LoadingFooterItem(boolean loadError) {
            this.loadError = loadError;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    static class BorderHolder extends BaseHolder<BorderItem> {

        BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_border);
        }

    }

    static class StandardHolder extends BaseHolder<FlowItem> {
        /**
         * Shared by all standard holders; flow.time is read as epoch milliseconds by new
         * Date(long).
         */
        private static final SimpleDateFormat dateFormat6 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
                Locale.SIMPLIFIED_CHINESE);
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.approved_time)
        TextView approveTime;
        @BindView(R.id.approved_person)
        TextView approvePerson;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_approve_standard);
        }

        @Override
        void bind(Context context, final FlowItem item, final ReminderListener listener) {
            super.bind(context, item, listener);

            final FormFlow flow = item.flow;
            type.setText(context.getResources().getString(R.string.notify_alias_approved_type, flow.typeName));
            approvePerson.setText(flow.teacherName);
            approveTime.setText(dateFormat6.format(new Date(flow.time)));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClick always fires before onFlowClick, with the row's adapter
                    // position.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                        listener.onFlowClick(flow.tpdoID, flow.flowID);
                    }
                }
            });
        }
    }

    static class EndFooterHolder extends BaseHolder<EndFooterItem> {

        EndFooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    static class FooterLoadingHolder extends BaseHolder<LoadingFooterItem> {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.text)
        TextView txtMore;

        FooterLoadingHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }

        @Override
        public void bind(Context context, final LoadingFooterItem item, final ReminderListener listener) {
            super.bind(context, item, listener);
            // The retry tap shows the progress bar again before onRetry, which receives the holder
            // position and the footer row.
            progressBar.setVisibility(item.loadError ? View.GONE : View.VISIBLE);
            if (!item.loadError) {
                txtMore.setText(R.string.tag_refresh);
            } else {
                txtMore.setText(R.string.tag_error);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            listener.onRetry(v, getAdapterPosition(), item);
                        }
                    }
                });
            }
        }
    }

    abstract static class BaseHolder<T extends ListItem> extends HandleBase.HandleHolder {

        BaseHolder(Context context, ViewGroup parent, int layoutRes) {
            super(context, parent, layoutRes);
        }

        /**
         * Does nothing by default; border and end-footer holders rely on this.
         */
        void bind(Context context, T item, ReminderListener listener) {
        }
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Example: two non-null flows that have not reached the end give border, flow, border,
            // flow and a loading footer, five rows. When ListUtils reports flows as empty, no rows
            // are added, not even a footer.
            items.clear();
            if (!ListUtils.isNullOrEmpty(flows)) {
                for (FormFlow flow : flows) {
                    if (flow != null) {
                        items.add(new BorderItem());
                        items.add(new FlowItem(flow));
                    }
                }
                if (reachedEnd) {
                    items.add(new EndFooterItem());
                } else {
                    items.add(new LoadingFooterItem(loadError));
                }
            }
        }
    };

    /**
     * D is the type of the data passed to onRetry; the loading footer passes its own row there.
     */
    public interface ReminderListener<D> extends HandleBase.ApprovalCallback {

        void onItemClick(int position);

        void onRetry(View view, int position, D data);

        void onFlowClick(String todoId, String flowId);

        void onEmpty();
    }
}
