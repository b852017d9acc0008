/*
 * Keeps the ordered tab list, the selected tab and a pool of recycled tab views. It connects a
 * TabStripHost, which places, finds and removes tab views, with a TabViewRenderer, which builds
 * and binds them. newTab requires setTabRenderer to have been called first. A tab added through
 * addTab is wrapped by the host before it is stored and placed. Removing a tab unbinds its view
 * and pools it under the tab id so that createView can reuse it. Selection runs through
 * setSelectedTab, which flips the selected flags, has each affected tab rebind its view and
 * reports to the listener.
 */
package android.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class AdapterTabBar<T extends TabAdapter.TabItem, I extends TabAdapter.TabExtra> extends TabAdapter<T, I> {

    /**
     * Each tab's index in this list equals its stored position, because insertTab and removeTab
     * renumber the tabs after every change.
     */
    private final ArrayList<Tab<T, I>> tabs = new ArrayList<Tab<T, I>>();
    private final ViewPool viewPool = new ViewPool();

    private TabViewRenderer adapter;
    private TabStripHost tabFactory;
    private TabStateListener<T, I> listener;
    /**
     * Null when nothing is selected, and getSelectedTabPosition then reports -1.
     */
    private Tab<T, I> selectedTab;

    AdapterTabBar(TabStripHost tabFactory) {
        super(tabFactory);
        this.tabFactory = tabFactory;
    }

    @Override
    public void setTabRenderer(TabViewRenderer renderer) {
        this.adapter = renderer;
    }

    @Override
    public void setTabListener(TabStateListener<T, I> tabListener) {
        this.listener = tabListener;
    }

    @Override
    Tab<T, I> newTab() {
        // Throws IllegalArgumentException when no renderer is set. The renderer may return a
        // decorated tab rather than the raw AdapterTab.
        checkAdapter();

        // 得到经过修饰过的  Tab
        return adapter.resolveTab(new AdapterTab<T, I>(this));
    }

    public void addTab(Tab<T, I> tab) {
        addTab(tab, tabs.size());
    }

    public void addTab(Tab<T, I> tab, int position) {
        // A null tab is ignored. The host's wrapped tab, not the argument, is what gets stored, so
        // getTab later returns the wrapper. A position outside 0..size makes ArrayList.add throw
        // IndexOutOfBoundsException.
        if (tab != null) {
            Tab<T, I> wrappedTab = tabFactory.wrapTab(tab);
            insertTab(wrappedTab, position);
            tabFactory.addTab(wrappedTab, position);
        }
    }

    private void insertTab(Tab<T, I> tab, int position) {
        // Example: with A, B and C, inserting X at 1 gives X position 1, and the loop moves B to 2
        // and C to 3.
        tab.withPosition(position);
        // 加入到列表
        tabs.add(position, tab);
        int tabCount = tabs.size();
        // 更新后面的 Tab 的位置
        for (int i = position + 1; i < tabCount; i++) {
            tabs.get(i).withPosition(i);
        }
    }

    public void removeTab(Tab<T, I> tab, boolean updateSelectedItem) {
        // The tab must sit at its stored position in the list, because removal is by index. The
        // removed list entry then replaces the argument.
        int position = tab.getPosition();
        // The selected position is captured before removal, because the renumbering below changes
        // it.
        int selectedPosition = selectedTab != null ? selectedTab.getPosition() : -1;

        tab = tabs.remove(position);

        // The host hands back the tab's view. It is unbound and pooled under the tab id for the
        // next createView of that id.
        View view = tabFactory.removeTab(tab);
        adapter.unbindTab(view.getContext(), tab, view);
        // 回收
        viewPool.recycle(tab.getTabId(), view);
        // This is the count after removal. Only the tabs from the gap onward shift down by one.
        int tabCount = tabs.size();
        for (int i = position; i < tabCount; i++) {
            tabs.get(i).withPosition(i);
        }

        // A new selection is chosen only when asked and when the removed tab was both the selected
        // one and selectable.
        if (updateSelectedItem && selectedPosition == position && tab.isSelectable()) {

            if (!tabs.isEmpty()) {

                // Example: with three tabs, removing index 2 leaves count 2, so position becomes
                // 1. Removing index 1 keeps position 1, which is the tab that slid into the gap.
                position = position < tabCount ? position : position - 1;
                Tab<T, I> selectTab;

                // If the candidate can't be selected, the search goes backward first, then
                // forward. If neither finds a tab, selection is cleared with null.
                if (!tabs.get(position).isSelectable()) {
                    // find previous selectable item
                    selectTab = null;
                    for (int i = position - 1; i >= 0; i--) {
                        if (tabs.get(i).isSelectable()) {
                            selectTab = tabs.get(i);
                            break;
                        }
                    }

                    // find next selectable item
                    if (selectTab == null) {
                        for (int i = position + 1; i < tabCount; i++) {
                            if (tabs.get(i).isSelectable()) {
                                selectTab = tabs.get(i);
                                break;
                            }
                        }
                    }
                } else {
                    selectTab = tabs.get(position);
                }
                // Passed with fromUser false, because the change comes from removal rather than a
                // user action.
                setSelectedTab(selectTab != null ? selectTab.copy() : null, false, null);
            } else {
                // With no tabs left, selection is cleared.
                setSelectedTab(null, false, null);
            }
        }
    }

    @Override
    public void removeAllTabs() {
        // The loop iterates a copy because removeTab mutates tabs. It passes false so no tab gets
        // reselected during the sweep.
        ArrayList<Tab<T, I>> clone = new ArrayList<Tab<T, I>>(tabs);
        for (Tab<T, I> tab : clone) {
            removeTab(tab, false);
        }
        clone.clear();
        // Reset directly, so the listener gets no unselect call for the cleared selection.
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Override
    public Tab<T, I> getTab(int position) {
        int count = tabs.size();
        // Any index outside 0..count-1, such as -1, returns null instead of throwing.
        return position > -1 && position < count ? tabs.get(position) : null;
    }

    @Override
    View getViewOf(Tab<T, I> tab) {
        return tabFactory.findTabView(tab);
    }

    @Override
    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.getPosition() : -1;
    }

    // =============================================================================================
    // bridge Tab Adapter
    // =============================================================================================

    private void checkAdapter() {
        // Guards newTab and createView, which both need the renderer.
        if (adapter == null) {
            throw new IllegalArgumentException("TabBar#setTabAdapter(TabAdapter tabAdapter)");
        }
    }

    @Override
    View createView(Context context, Tab<T, I> tab, ViewGroup parent) {
        checkAdapter();

        // Tab 视图
        View view = viewPool.obtain(tab.getTabId());

        return adapter.createTabView(context, tab, view, parent);// 创建TabView
    }

    @Override
    void selectTab(Tab<T, I> tab) {

        // Reached from a tab's refresh. It rebinds the view that the host currently holds for the
        // tab.
        View view = getViewOf(tab);

        adapter.bindTab(view.getContext(), tab, view);
    }

    @Override
    void bindTab(Tab<T, I> tab, I extra) {
        // Unlike selectTab, this passes the extra data to the renderer as well.
        View view = getViewOf(tab);

        adapter.bindTabData(view.getContext(), tab, view, extra);
    }

    /**
     * Selects the tab item located at position.
     *
     * @param position position tab item to be selected
     * @param fromUser True if the selection happen by User interaction
     */
    @Override
    public void selectTabAt(int position, boolean fromUser) {
        // An out-of-range position such as -1 clears the selection. An in-range one goes through
        // the tab's own onSelectedChanged.
        if (position >= 0 && position < getTabCount()) {
            getTab(position).onSelectedChanged(fromUser);
        } else {
            // 取消已经选择的
            setSelectedTab(null, fromUser, null);
        }
    }

    @Override
    void setSelectedTab(Tab<T, I> tab, boolean fromUser, T data) {

        // 不可选择的情况
        if (tab != null && !tab.isSelectable()) {
            // A tab that can't be selected only triggers onTabPreSelect, and the current selection
            // stays as it was.
            if (listener != null) {
                listener.onTabPreSelect(tab, fromUser, data);
            }
        } else if (selectedTab == tab) { // 选择同一个，再次选择
            if (selectedTab != null) {
                notifyReselected(selectedTab, fromUser, data);
            }
        } else { // 切换要选择的项目
            // 之前选中了的取消选择
            if (selectedTab != null) {
                // The old tab is unselected before the field changes, so the listener sees
                // unselect before select.
                notifyUnselected(selectedTab, fromUser, data);
            }
            selectedTab = tab;
            // 有选中
            if (selectedTab != null) {
                notifySelected(selectedTab, fromUser, data);
            }
        }
    }

    void notifySelected(Tab<T, I> tab, boolean fromUser, T data) {
        // The flag is set before refresh so that the renderer binds the view in its selected
        // state.
        tab.setSelected(true);
        tab.refresh();
        if (listener != null) {
            listener.onTabSelected(tab, fromUser, data);
        }
    }

    void notifyUnselected(Tab<T, I> tab, boolean fromUser, T data) {
        tab.setSelected(false);
        tab.refresh();
        if (listener != null) {
            listener.onTabUnselected(tab, fromUser, data);
        }
    }

    void notifyReselected(Tab<T, I> tab, boolean fromUser, T data) {
        // Reselection changes no flag and triggers no rebind. Only the listener hears of it.
        if (listener != null) {
            listener.onTabReselected(tab, fromUser, data);
        }
    }

    // =============================================================================================
    // inner classes
    // =============================================================================================

    private static class ViewPool {

        /**
         * Lists of idle views, keyed by a string built from the tab id.
         */
        private final Map<String, List<View>> views = new HashMap<String, List<View>>();

        public View obtain(int id) {
            List<View> pool = poolFor(id);
            // Hands back the most recently recycled view of that id, or null when none is pooled.
            return !pool.isEmpty() ? pool.remove(pool.size() - 1) : null;
        }

        public void recycle(int id, View view) {
            poolFor(id).add(view);
        }

        private List<View> poolFor(int id) {

            // Example: id 3 gives the key "view_type_3". An unseen key gets an empty list, so
            // obtain returns null instead of failing.
            String key = String.format(Locale.getDefault(), "view_type_%1$s", id);

            List<View> pool = views.get(key);
            if (pool == null) {
                pool = new ArrayList<View>();
                views.put(key, pool);
            }
            return pool;
        }
    }

}
