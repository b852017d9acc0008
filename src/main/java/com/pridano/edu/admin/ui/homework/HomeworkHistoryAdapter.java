/*
 * Turns the paged Homework data held by PagedAdapter into a flat list of rows for a RecyclerView.
 * Each non-null Homework becomes one standard row, and a single footer marking either "more" or
 * "end" is added when hasPage() reports paging info. The list is rebuilt by an observer registered
 * in the constructor, so callers must call notifyDataSetChanged after changing the data or the
 * rows go stale. getItemCount, getItemViewType and binding all read that rebuilt list. Each view
 * type maps to one holder class, and clicks on standard rows go to the listener given through
 * setListener. destroy unregisters the observer and empties the list.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.HomeworkReadSituation;
import android.edu.admin.business.domain.Subject;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.base.adapter.PagedAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class HomeworkHistoryAdapter extends PagedAdapter {

    /**
     * Every row model reports its view type; getItemViewType returns it and createHolder switches
     * on it, so a model and its holder stay paired.
     */
    public interface ListItem {
        int getItemType();
    }

    private static class FooterMoreItem implements ListItem {
        @Override
        public int getItemType() {
            return ITEM_TYPE_MORE;
        }
    }

    public static class FooterMoreHolder extends BaseHolder<FooterMoreItem> {

        public FooterMoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    private static class FooterEndItem implements ListItem {

        @Override
        public int getItemType() {
            return ITEM_TYPE_END;
        }
    }

    public static class FooterEndHolder extends BaseHolder<FooterEndItem> {

        public FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }


    /**
     * Wraps one Homework. onChanged creates one for each non-null data entry.
     */
    private static class HomeworkItem implements ListItem {

        private final Homework homework;

        public HomeworkItem(Homework homework) {
            this.homework = homework;
        }

        public Homework getHomework() {
            return homework;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_STANDARD;
        }
    }

    public static class StandardHolder extends BaseHolder<HomeworkItem> {

        /**
         * Gives minute precision with a fixed locale instead of the device default. It is static,
         * so every standard holder shares this one instance.
         */
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.click_area)
        View clickArea;

        @BindView(R.id.label)
        TextView label;

        @BindView(R.id.subject)
        TextView subjectName;

        @BindView(R.id.read_situation)
        TextView readSituationHtml;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_homework_history);
        }

        @Override
        public void bind(HomeworkItem item, final OnHomeworkClickListener listener) {
            super.bind(item, listener);

            final Homework homework = item.getHomework();
            // Date(long) reads updateTime as milliseconds since the epoch.
            time.setText(DATE_FORMAT.format(new Date(homework.updateTime)));

            Subject subject = homework.subject;
            // A missing subject sets null text rather than skipping the call, so a recycled holder
            // does not keep the previous row's abbreviation. createSubjectBanner is still called
            // and receives the null subject.
            label.setText(subject != null ? subject.abbreviation : null);
            label.setBackgroundDrawable(HomeworkFormatter.createSubjectBanner(itemView.getContext(), subject));

            subjectName.setText(homework.homeworkTitle);

            HomeworkReadSituation readSituation = homework.readSituation;
            // Set to null when there is no read situation, for the same recycling reason as the
            // label.
            readSituationHtml.setText(readSituation != null ? HomeworkFormatter.buildReadSituationText(itemView.getContext(), readSituation) : null);

            // A new click listener is installed on each bind, capturing this row's homework and
            // replacing the one from a holder's earlier bind. With no listener set, taps do
            // nothing.
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHomeworkClick(homework);
                    }
                }
            });
        }
    }

    public interface OnHomeworkClickListener {
        void onHomeworkClick(Homework homework);
    }


    /**
     * bind is empty by default, so the two footer holders show only their static layouts.
     */
    public abstract static class BaseHolder<HHI extends ListItem> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int layoutResID) {
            super(context, parent, layoutResID);
        }

        public void bind(HHI item, OnHomeworkClickListener listener) {
            // Default is empty method implement
        }
    }


    /**
     * These values must stay distinct, because createHolder switches on them to pick a holder
     * class.
     */
    private static final int ITEM_TYPE_STANDARD = 1;
    private static final int ITEM_TYPE_MORE = 2;
    private static final int ITEM_TYPE_END = 3;

    /**
     * The rows actually displayed. Positions here can differ from PagedAdapter data indices
     * because null entries are dropped and a footer may be appended.
     */
    private final List<ListItem> items = new ArrayList<>();

    /**
     * onChanged only runs for full-change notifications such as notifyDataSetChanged. Item-range
     * notifications go to other observer callbacks and would leave items unrebuilt.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Clearing first means that with no data the list stays empty, so no footer is shown
            // either. Example: three homeworks, hasPage true and isLastPage false give four rows,
            // three standard and one "more" footer.
            items.clear();

            boolean hasDatas = hasDatas();
            if (hasDatas) {
                int dataCount = getDataCount();
                for (int i = 0; i < dataCount; i++) {
                    Homework clazz = (Homework) getData(i);
                    if (clazz != null) {
                        items.add(new HomeworkItem(clazz));
                    }
                }

                if (hasPage()) {
                    if (!isLastPage()) {
                        items.add(new FooterMoreItem());
                    } else {
                        items.add(new FooterEndItem());
                    }
                }
            }
        }
    };

    private OnHomeworkClickListener listener;

    HomeworkHistoryAdapter(Context context) {
        super(context);
        // Registering here makes each notifyDataSetChanged on this adapter rebuild items.
        registerAdapterDataObserver(dataObserver);
    }

    public void setListener(OnHomeworkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Maps each ListItem type constant to its holder, and the holder inflates its own layout.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder viewHolder = null;

        switch (viewType) {
            case HomeworkHistoryAdapter.ITEM_TYPE_STANDARD:
                viewHolder = new StandardHolder(context, parent);
                break;
            case HomeworkHistoryAdapter.ITEM_TYPE_MORE:
                viewHolder = new FooterMoreHolder(context, parent);
                break;
            case HomeworkHistoryAdapter.ITEM_TYPE_END:
                viewHolder = new FooterEndHolder(context, parent);
                break;
        }

        return viewHolder;
    }

    public void bindViewHolder(BaseHolder holder, int position) {
        // The raw BaseHolder call does no type check. The pairing holds because this holder was
        // created for the view type that the same position's item reported.
        holder.bind(items.get(position), listener);
    }

    @Override
    public void destroy() {
        // After this, notifyDataSetChanged no longer rebuilds rows, and getItemCount stays 0.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }
}
