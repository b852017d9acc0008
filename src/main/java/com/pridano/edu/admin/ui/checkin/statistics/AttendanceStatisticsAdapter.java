/*
 * Shows monthly attendance statistics as a flat list of title rows, each optionally followed by an
 * expanded row listing its events. setStatistics only stores the list; the rows are rebuilt by the
 * registered data observer when notifyDataSetChanged fires, so callers must notify after setting.
 * A title holder's click flips the statistic's selected flag and calls the toggle listener, which
 * inserts or removes the expanded row directly in items using item-level notifications that never
 * reach onChanged. Because the flag lives on the shared statistic objects, a later full rebuild
 * reproduces the same expanded rows, and every expanded row draws its event views from one shared
 * pool.
 */
package com.pridano.edu.admin.ui.checkin.statistics;

import android.app.statusbar.ViewRecycler;
import android.content.Context;
import android.edu.admin.business.domain.attendance.AttendanceStatistics;
import android.edu.admin.business.domain.attendance.StatisticsEvent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AttendanceStatisticsAdapter extends ContextAdapter {
    /**
     * 粗略的UI数据
     */
    private final List<AdapterItem> items = new ArrayList<>();
    /**
     * 子细节显示的Item使用的View池
     */
    private final ViewRecycler viewPool = new ViewRecycler();

    /**
     * 出勤统计数据
     */
    private List<AttendanceStatistics> statistics;

    AttendanceStatisticsAdapter(Context context) {
        super(context);

        // Registering here makes every notifyDataSetChanged rebuild items from the stored
        // statistics; destroy unregisters it again.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * 设置考勤统计数据
     */
    public void setStatistics(List<AttendanceStatistics> statistics) {
        // Only the reference is kept; items and the row count stay unchanged until
        // notifyDataSetChanged runs the observer.
        this.statistics = statistics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder, which maps the view type reported by getItemViewType to a
        // holder class.
        return createHolder(parent, viewType);
    }

    /**
     * 刷新出勤数据信息
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // 转换为AdapterItem
            items.clear();
            // Rebuilding from scratch means expanded rows come back only for statistics whose
            // selected flag is set. Example: [A selected with two events, B without events]
            // becomes [StatisticsItem A, EventItem A, StatisticsItem B], three rows of types 0, 1,
            // 0. Null entries are skipped entirely.
            if (ListUtils.isNotEmpty(statistics)) {
                for (AttendanceStatistics it : statistics) {
                    if (it != null) {
                        items.add(new StatisticsItem(it));
                        // A selected statistic whose event list is null or empty gets no expanded
                        // row.
                        if (it.selected && ListUtils.isNotEmpty(it.events)) {
                            items.add(new EventItem(it.events, viewPool));
                        }
                    }
                }
            }
        }
    };

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        // Type 0 comes from StatisticsItem and type 1 from EventItem, the only two item kinds this
        // adapter puts into items.
        switch (viewType) {
            case 0:
                holder = new StandardHolder(context, parent);
                break;
            case 1:
                holder = new SubclassHolder(context, parent);
                break;
        }
        return holder;
    }

    /* package */interface OnEventExpandListener {
        /**
         * 展开事件统计
         * @param selected true 表示展开，false表示关闭
         */
        void onEventToggle(boolean selected, int position, List<StatisticsEvent> events);
    }

    /**
     * Keeps items in step with a title row's toggle without a full rebuild. Expanding the title at
     * position 2 inserts an EventItem at 3 and shifts later rows down by one; collapsing removes
     * the row at 3. This relies on an expanded row always sitting directly after its title.
     */
    private OnEventExpandListener eventToggleListener = new OnEventExpandListener() {
        @Override
        public void onEventToggle(boolean selected,
                      int position, List<StatisticsEvent> events) {
            if(selected) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, and in that case nothing is inserted.
                if (position >= 0) {
                    items.add(position + 1, new EventItem(events, viewPool));
                    notifyItemInserted(position + 1);
                }
            } else {
                items.remove(position + 1);
                notifyItemRemoved(position + 1);
            }
        }
    };

    public void bindHolder(ItemHolder holder, int position) {
        // The item's view type chose the holder class, so the item matches that holder's typed
        // bind. Every title row gets the same toggle listener, which reports back to this adapter.
        holder.bind(context, items.get(position), eventToggleListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, which keeps the item kind and the holder class
        // paired.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // Detaches the observer and empties both items and the shared view pool. It also clears,
        // in place, the very list that was passed to setStatistics.
        super.destroy();
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
        viewPool.clear();

        if (statistics != null) {
            statistics.clear();
        }
    }

    /* package */interface AdapterItem {

        /**
         * Returns 0 for title rows and 1 for expanded rows; createHolder switches on exactly these
         * values.
         */
        int getViewType();
    }

    /**
     * 考勤统计数据Item
     */
    /* package */static class StatisticsItem implements AdapterItem {

        /**
         * 考勤统计对象
         */
        private AttendanceStatistics statistics;

        public StatisticsItem(AttendanceStatistics statistics) {
            this.statistics = statistics;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    /**
     * 子部分
     */
    /* package */static class EventItem implements AdapterItem {
        /**
         * 统计中的事件列表
         * {@link StatisticsEvent}
         */
        private List<StatisticsEvent> events;

        /**
         * 可以复用的View引用对象
         */
        private final ViewRecycler viewPool;

        /**
         * Keeps the statistic's own event list, not a copy, together with the adapter's shared
         * view pool.
         */
        EventItem(List<StatisticsEvent> events, ViewRecycler viewPool) {
            this.events = events;
            this.viewPool = viewPool;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * 用于绑定数据的封装类
     */
    /*package*/ static abstract class ItemHolder<II extends AdapterItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {
        public ItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * The default does nothing. Subclasses override it with their item type, and the adapter
         * calls it through the raw ItemHolder type.
         */
        public void bind(Context context, II item, OnEventExpandListener toggleListener) {}
    }

    /**
     * 直接显示标题部分
     */
    /*package */static class StandardHolder extends ItemHolder<StatisticsItem> {

        /**
         * 标题
         */
        @BindView(R.id.title)
        TextView title;

        /**
         * 详细描述
         */
        @BindView(R.id.desc)
        TextView desc;

        @BindView(R.id.arrow)
        ImageView arrow;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_statistics_standard);
        }

        @Override
        public void bind(final Context context, StatisticsItem item,
                         final OnEventExpandListener listener) {
            super.bind(context, item, listener);
            final AttendanceStatistics statistics = item.statistics;
            title.setText(statistics.eventName);
            desc.setText(statistics.eventStatistics);

            // noEvents is true for a null or empty list. It greys the description, disables the
            // arrow, and turns a tap into a hint toast instead of a toggle.
            final boolean noEvents = ListUtils.isNullOrEmpty(statistics.events);
            // 没有事件信息，颜色变为灰色
            desc.setTextColor(noEvents ? context.getResources().getColor(R.color.color_d2d2d2)
                    : context.getResources().getColor(R.color.palette_secondary_text_color));
            // The arrow's selected state mirrors whether the row is expanded, so a recycled holder
            // points the right way.
            arrow.setSelected(statistics.selected);
            arrow.setEnabled(!noEvents);

            // A new listener is set on every bind, so the closure always refers to the current
            // item's statistic and its noEvents value.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (noEvents) {
                        Toast.makeText(context, context.getString(R.string.statistics_tips, statistics.eventName),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (listener == null) {
                            return;
                        }
                        // The flag is flipped on the statistic itself before the listener is told.
                        // This keeps it consistent with the row just inserted or removed, so a
                        // later rebuild in onChanged produces the same layout.
                        statistics.selected = !statistics.selected;
                        boolean selected = statistics.selected;
                        arrow.setSelected(selected);
                        // The position is read at click time, so the insert or removal lands right
                        // after this row even if rows above it were expanded since it was bound.
                        listener.onEventToggle(selected, getAdapterPosition(), statistics.events);
                    }
                }
            });
        }
    }

    /**
     * 标题的详细信息展开部分
     */
    /*package */static class SubclassHolder extends ItemHolder<EventItem> {

        @BindView(R.id.content_layout)
        LinearLayout contentLayout;

        SubclassHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_statistics_subclass);
        }

        @Override
        public void bind(Context context, EventItem item, OnEventExpandListener listener) {
            super.bind(context, item, listener);
            // Clearing first stops event views from an earlier bind of this recycled holder piling
            // up.
            contentLayout.removeAllViews();
            List<StatisticsEvent> events = item.events;
            if (ListUtils.isNotEmpty(events)) {
                for (int i = 0; i < events.size(); i++) {
                    StatisticsEvent e = events.get(i);
                    // Null events are skipped, but they still count toward the index used for the
                    // last-row check.
                    if (e != null) {
                        View included = obtainEventView(context, contentLayout, item.viewPool);
                        ImageView line = (ImageView) included.findViewById(R.id.line);
                        TextView title = (TextView) included.findViewById(R.id.title);
                        TextView subtitle = (TextView) included.findViewById(R.id.subtitle);
                        title.setText(e.eventTitle);
                        subtitle.setText(e.eventDesc);
                        // An empty or null description hides the subtitle. Otherwise it is
                        // explicitly made visible, because a pooled view may still be GONE from
                        // earlier use.
                        if (TextUtils.isEmpty(e.eventDesc)) {
                            subtitle.setVisibility(View.GONE);
                        } else {
                            subtitle.setVisibility(View.VISIBLE);
                        }
                        // 最后一个Item，分割线不显示
                        if (i == (events.size() - 1)) {
                            // INVISIBLE hides the divider under the last event while keeping its
                            // space in the row.
                            line.setVisibility(View.INVISIBLE);
                        }
                        contentLayout.addView(included);
                    }
                }
            }
        }

        private View obtainEventView(Context context, LinearLayout parent,
                                     ViewRecycler viewPool) {
            // Asks the shared pool for a view under key 0 and inflates the event row layout only
            // when it returns null. Inflating with attachToRoot false leaves adding the view to
            // the caller.
            View view = viewPool.obtain(0);
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.adapter_attendance_statistics_view, parent, false);
            }
            return view;
        }
    }
}
