/*
 * Shows a RecyclerView list for filling in a missed sign-in for one student and record: a divider,
 * a title row, a row of attendance-type tabs, and a row listing the replenish signs of the
 * selected tab. The adapter observes its own data changes, so notifyDataSetChanged rebuilds items
 * from student, record and the current tab. Tab and sign taps travel from the holders through the
 * shared tabListener, which updates selectedTab, selectedSign and signs, reports the chosen sign
 * to SignListener and redraws only the tab-list row. bindHolder passes the tab-list row the
 * adapter's current selection and signs on each bind.
 */
package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.TinyRecord;
import android.support.v7.widget.RecyclerView;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceCache;
import com.pridano.edu.admin.attendance.AttendanceRecord;
import com.pridano.edu.admin.attendance.AttendanceRecordManager;
import com.pridano.edu.admin.attendance.AttendanceStyle;
import com.pridano.edu.admin.attendance.ReplenishSign;
import com.pridano.edu.admin.attendance.ReplenishSignManager;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReplenishSignAdapter extends ContextAdapter {
    /**
     * Receives the sign chosen for the record: the sign a tab carries itself, the sign tapped in
     * the list, or null when the current tab has no choice yet.
     */
    public interface SignListener {
        void onSignSelected(ReplenishSign sign);
    }

    /**
     * Attendance styles shown as tabs, refilled on each data change; the TabItem holds this same
     * list instance, not a copy.
     */
    private List<AttendanceStyle> tabItems = new ArrayList<>();
    /**
     * Rows in display order, rebuilt only by dataObserver; an index here is the adapter position.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * Signs for the tab-list row, recomputed for the selected tab on rebuild and by refreshTabList
     * on a tab switch.
     */
    private List<ReplenishSign> signs = new ArrayList<>();
    private Student student;
    private TinyRecord record;
    private SignListener signListener;
    /**
     * Last sign tapped in the list; it survives tab switches and rebuilds and decides which list
     * row is checked.
     */
    private ReplenishSign selectedSign;
    //标记当前点击的签到类型
    private int currentTabType;
    /**
     * Attendance type of the tab in which selectedSign was tapped; onTabSelected compares against
     * it to decide whether returning to a tab restores selectedSign.
     */
    private int lastTabType;
    /**
     * Index of the selected tab, used to load signs on rebuild and handed to the tab row as the
     * tab to select.
     */
    private int selectedTab = 0;
    //标记上一个被选中的Tab，解决重复选择Tab时的问题
    private int lastSelectedTab = -1;
    /**
     * Set before each tab row bind and cleared by the next tab callback. That callback comes from
     * TabHolder.bind selecting its initial tab, and onTabSelected drops it.
     */
    private final AtomicBoolean firstBind = new AtomicBoolean(true);

    /**
     * Rebuilds items and tabItems whenever notifyDataSetChanged runs; notifyItemChanged does not
     * reach onChanged, so per-row refreshes keep the current rows.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Always starts from a single divider row, which is the whole list when student,
            // record or the looked-up AttendanceRecord is missing.
            items.clear();
            tabItems.clear();
            items.add(new DividerItem());

            if (student == null || record == null) {
                return;
            }


            AttendanceRecord ar = AttendanceRecordManager.getInstance(context).getRecord(record.recordType);
            if (ar != null) {
                // Record type picks which four attendance styles appear as tabs and in what order;
                // any other type leaves tabItems empty, so the tab row has no tabs and signs keeps
                // its previous value.
                switch (ar.getRecordType()) {
                    case 0:
                        tabItems.add(AttendanceCache.getInstance(context).getAttendance(0));
                        tabItems.add(AttendanceCache.getInstance(context).getAttendance(1));
                        tabItems.add(AttendanceCache.getInstance(context).getAttendance(3));
                        tabItems.add(AttendanceCache.getInstance(context).getAttendance(4));
                        break;
                    case 1:
                        tabItems.add(AttendanceCache.getInstance(context).getAttendance(0));
                        tabItems.add(AttendanceCache.getInstance(context).getAttendance(3));
                        tabItems.add(AttendanceCache.getInstance(context).getAttendance(4));
                        tabItems.add(AttendanceCache.getInstance(context).getAttendance(2));
                        break;
                }

                items.add(new TitleItem(student, ar));
                // Loads the list for the tab kept in selectedTab; for example record type 1 with
                // selectedTab 3 uses the style fetched with key 2.
                if (!tabItems.isEmpty()) {
                    signs = loadSignsForType(tabItems.get(selectedTab).getAttendanceType());
                }
                // The tab row gets a snapshot of selectedSign and selectedTab taken at rebuild
                // time.
                items.add(new TabItem(tabItems, selectedSign, selectedTab));
                items.add(new TabListItem());
            }
        }
    };

    /**
     * Single listener shared by every tab row and tab-list row; all selection state changes go
     * through it.
     */
    private TabListener tabListener = new TabListener() {
        // Drops the one callback armed by firstBind, so rebinding the tab row neither calls
        // signListener nor reloads the list as if the user had tapped. A report for the tab
        // already handled is also ignored, so it cannot clear the sign or reload the list.
        @Override
        public void onTabSelected(ReplenishSign sign, int position, int tabPos, int type) {
            //先移除第一次bind时的调用
            if (firstBind.compareAndSet(true, false)) {
                return;
            }

            if (lastSelectedTab == tabPos) {
                return;
            }
            currentTabType = type;
            lastSelectedTab = tabPos;
            selectedTab = tabPos;

            // Tabs of types 1 and 4 arrive with the sign TabHolder looked up and report it as is.
            // For other tabs a sign tapped earlier comes back only under the type it was tapped
            // in: with lastTabType 0 and selectedSign set, moving to a type-2 tab reports null and
            // moving back to type 0 reports selectedSign again.
            if (sign == null) {
                if (selectedSign == null || type != lastTabType) {
                    signListener.onSignSelected(null);
                } else {
                    signListener.onSignSelected(selectedSign);
                }
            } else {
                signListener.onSignSelected(sign);
            }
            // position is the tab row's adapter position; the list row after it is reloaded for
            // type.
            refreshTabList(position, type);
        }

        // Records the tapped sign and its tab type, tells SignListener, then redraws the tab-list
        // row so its check marks follow the new selection.
        @Override
        public void onSignClicked(ReplenishSign sign, int position, int type) {
            if (selectedSign != sign) {
                selectedSign = sign;
            }

            lastTabType = type;
            if (signListener != null) {
                signListener.onSignSelected(selectedSign);
            }

            // position comes from the tab-list holder's click, and notifyItemChanged rebinds that
            // row through bindHolder with the new selectedSign.
            if (getItemViewType(position) == TYPE_TAB_LIST) {
                notifyItemChanged(position);
            }
        }
    };

    /**
     * View types returned by each Item and switched on in createHolder and bindHolder; the values
     * only need to be distinct.
     */
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_TAB = 3;
    private static final int TYPE_TAB_LIST = 4;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Registers its own observer, so items stays empty and the list shows nothing until the caller
     * invokes notifyDataSetChanged.
     */
    public ReplenishSignAdapter(Context context, Student student, TinyRecord record) {
        super(context);

        this.student = student;
        this.record = record;

        registerAdapterDataObserver(dataObserver);
    }

    /**
     * 根据签到类型加载补签项
     * <p>
     * 阅读{@link TabAdapter.TabStateListener#onTabSelected(TabAdapter.Tab, boolean, Object)}
     * </p>
     */
    private List<ReplenishSign> loadSignsForType(int type) {
        // Builds the list for one attendance type from ReplenishSignManager by fixed keys: type 0
        // gives four signs, 2 gives three, 3 gives two. Types 1 and 4 get Collections.emptyList,
        // which cannot be modified, and any other type an empty ArrayList; tabs of types 1 and 4
        // carry their own sign in TabHolder instead.
        List<ReplenishSign> signs = new ArrayList<>();

        switch (type) {
            case 0:
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(0));
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(1));
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(9));
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(10));
                break;
            case 1:
                signs = Collections.emptyList();
                break;
            case 2:
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(2));
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(3));
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(4));
                break;
            case 3:
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(6));
                signs.add(ReplenishSignManager.getInstance(context).getReplenishSign(7));
                break;
            case 4:
                signs = Collections.emptyList();
                break;
        }

        return signs;
    }

    /**
     * Must be set before the first tab switch, since onTabSelected calls the listener without a
     * null check.
     */
    public void setSignListener(SignListener listener) {
        signListener = listener;
    }

    /**
     * After this, notifyDataSetChanged no longer rebuilds items, so the list stays empty.
     */
    @Override
    public void destroy() {
        tabItems.clear();
        items.clear();
        signs.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps a view type to a new holder; an unknown type yields null, but items only ever holds the
     * four types above.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_DIVIDER:
                holder = new DividerHolder(context, parent);
                break;
            case TYPE_TITLE:
                holder = new TitleHolder(context, parent);
                break;
            case TYPE_TAB:
                holder = new TabHolder(context, parent);
                break;
            case TYPE_TAB_LIST:
                holder = new TabListHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * The tab-list row takes the adapter's current selectedSign, signs and currentTabType through
     * bindWithSign; every other row gets bind, and a tab row arms firstBind first.
     */
    public void bindHolder(BaseHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_TAB_LIST) {
            holder.bindWithSign(items.get(position), tabListener, selectedSign, signs, currentTabType);
        } else {
            if (holder.getItemViewType() == TYPE_TAB) {
                firstBind.set(true);
            }
            holder.bind(items.get(position), tabListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Reloads signs only when position is a tab row directly followed by a tab-list row; with rows
     * divider 0, title 1, tab 2, list 3, a tab change at 2 refreshes row 3 alone.
     */
    private void refreshTabList(int position, int type) {
        if (getItemViewType(position) != TYPE_TAB) {
            return;
        }
        int nextPosition = position + 1;
        if (nextPosition >= getItemCount()) {
            return;
        }

        if (getItemViewType(nextPosition) != TYPE_TAB_LIST) {
            return;
        }

        signs = loadSignsForType(type);
        notifyItemChanged(nextPosition);
    }

    /**
     * Spacer row with no data; DividerHolder only inflates the border layout.
     */
    public class DividerItem implements Item {
        @Override
        public int getViewType() {
            return TYPE_DIVIDER;
        }
    }

    public static class DividerHolder extends BaseHolder<DividerItem> {
        DividerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }
    }

    /**
     * Formats the heading once, from the student's name and the record alias, through
     * message_attendance_format.
     */
    public class TitleItem implements Item {
        private String title;

        TitleItem(Student student, AttendanceRecord ar) {
            title = context.getResources().getString(R.string.message_attendance_format, student.name, ar.getAlias());
        }

        @Override
        public int getViewType() {
            return TYPE_TITLE;
        }
    }

    public static class TitleHolder extends BaseHolder<TitleItem> {
        @BindView(R.id.title)
        TextView txtTitle;

        TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_title);
        }

        @Override
        public void bind(TitleItem item, TabListener listener) {
            super.bind(item, listener);

            txtTitle.setText(item.title);
        }
    }

    /**
     * Snapshot for the tab row: the shared tab list, the sign at rebuild time and the tab index to
     * select.
     */
    public class TabItem implements Item {
        private List<AttendanceStyle> tabs;
        private ReplenishSign sign;
        private int position;

        TabItem(List<AttendanceStyle> tabs, ReplenishSign sign, int position) {
            this.sign = sign;
            this.tabs = tabs;
            this.position = position;
        }

        @Override
        public int getViewType() {
            return TYPE_TAB;
        }
    }

    /**
     * Renders tabs into tabStrip and turns a tab selection into a call on the adapter's
     * TabListener. The state listener is created once per holder and reads tabs and listener,
     * which bind replaces each time the holder is reused.
     */
    public static class TabHolder extends BaseHolder<TabItem> {
        private int position = 0;
        private List<AttendanceStyle> tabs;
        private TabListener listener;
        @BindView(R.id.tab_strip)
        LinearTabStrip tabStrip;
        private ReplenishSign selectedSign;

        private final TabAdapter.TabStateListener tabStateListener;

        TabHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_tab_attendance);

            tabStateListener = new TabAdapter.TabStateListener() {
                @Override
                public void onTabPreSelect(TabAdapter.Tab tab, boolean userClick, Object data) {

                }

                @Override
                public void onTabSelected(TabAdapter.Tab tab, boolean userClick, Object data) {
                    // Callbacks before the first bind, or for a record with no tabs, are ignored.
                    if (tabs == null || tabs.isEmpty()) {
                        return;
                    }

                    int type = tabs.get(tab.getPosition()).getAttendanceType();
                    // Types 1 and 4 carry a fixed sign from ReplenishSignManager; other types
                    // start with none and expect a pick from the list.
                    switch (type) {
                        case 1:
                            selectedSign = ReplenishSignManager.getInstance(context).getReplenishSign(5);
                            break;
                        case 4:
                            selectedSign = ReplenishSignManager.getInstance(context).getReplenishSign(8);
                            break;
                        default:
                            selectedSign = null;
                            break;
                    }
                    if (listener != null) {
                        // Passes this row's adapter position with the tab index and type; the
                        // adapter uses the position to find the list row after it.
                        listener.onTabSelected(selectedSign, getAdapterPosition(), tab.getPosition(), type);
                    }
                }

                @Override
                public void onTabUnselected(TabAdapter.Tab tab, boolean userClick, Object data) {

                }

                @Override
                public void onTabReselected(TabAdapter.Tab tab, boolean userClick, Object data) {

                }
            };
        }

        @Override
        public void bind(TabItem item, TabListener listener) {
            super.bind(item, listener);

            // A reused holder still has the previous tab views, so they are removed before new
            // ones are made.
            if (tabStrip != null) {
                tabStrip.removeAllViews();
            }

            this.listener = listener;
            // A fresh TabAdapter is set up with renderer and listener before selectTabAt, so the
            // selection callback finds tabs already set.
            TabAdapter adapter = TabAdapter.create(tabStrip);

            this.tabs = item.tabs;

            position = item.position;
            selectedSign = item.sign;

            HandleTabAdapter tabRenderer = new HandleTabAdapter(this.tabs);
            adapter.setTabRenderer(tabRenderer);
            adapter.setTabListener(tabStateListener);

            adapter.prepareTabs(this.tabs.size());
            // Restores the tab kept in the adapter's selectedTab across rebuilds.
            adapter.selectTabAt(position, true);
        }
    }

    public class TabListItem implements Item {
        TabListItem() {
        }

        @Override
        public int getViewType() {
            return TYPE_TAB_LIST;
        }
    }

    /**
     * Lists the signs of the current tab as rows in contentLayout, checking the one that matches
     * the selected sign.
     */
    public static class TabListHolder extends BaseHolder<TabListItem> {
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;

        private LayoutInflater inflater;

        TabListHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_tab_list_attendance);
        }

        @Override
        public void bindWithSign(TabListItem item, final TabListener listener, ReplenishSign selectedSign, List<ReplenishSign> signs, final int type) {
            super.bind(item, listener);

            // Rows are rebuilt from scratch on each bind, so no rows from a recycled holder or
            // another tab remain.
            contentLayout.removeAllViews();
            inflater = LayoutInflater.from(itemView.getContext());

            for (int i = 0; i < signs.size(); i++) {
                final ReplenishSign sign = signs.get(i);
                View view = inflater.inflate(R.layout.adapter_replenish_sign, contentLayout, false);

                // The first row hides its line view; later rows keep it.
                if (i == 0) {
                    ImageView mLine = (ImageView) view.findViewById(R.id.line);
                    mLine.setVisibility(View.INVISIBLE);
                }

                TextView mText = (TextView) view.findViewById(R.id.text);
                ImageView mCheck = (ImageView) view.findViewById(R.id.check);

                contentLayout.addView(view);
                mText.setText(sign.getAlias());
                // Matches by replenish sign type rather than object identity, so a sign loaded
                // again by the manager still shows as checked; with no selection nothing is
                // checked.
                mCheck.setSelected(selectedSign != null && selectedSign.getReplenishSignType() == sign.getReplenishSignType());

                // The click uses sign and type from this bind, while getAdapterPosition is read at
                // click time.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSignClicked(sign, getAdapterPosition(), type);
                        }
                    }
                });
            }
        }
    }

    /**
     * Gives holders two no-op bind entry points; bindHolder calls bindWithSign only for the
     * tab-list row and bind for the others, so each subclass overrides the one it receives.
     */
    public static abstract class BaseHolder<II extends Item> extends ItemHolder {
        BaseHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        public void bind(II item, TabListener listener) {
        }

        public void bindWithSign(II item, TabListener listener, ReplenishSign selectedSign, List<ReplenishSign> signs, int type) {
        }
    }

    /**
     * Each row model reports its view type, which getItemViewType returns and createHolder
     * switches on.
     */
    public interface Item {
        int getViewType();
    }

    /**
     * 用户Tab的选择及{@link ReplenishSign}的选择
     */
    public interface TabListener {
        /**
         * 选择Tab
         *
         * @param tabPosition Tab的position
         * @param type        签到类型
         */
        void onTabSelected(ReplenishSign sign, int position, int tabPosition, int type);

        /**
         * 选择{@link ReplenishSign}
         *
         * @param type     签到类型
         */
        void onSignClicked(ReplenishSign sign, int position, int type);
    }
}
