/*
 * Hosts tabbed attendance lists: a ViewPager of pages built from the cached default infos, kept in
 * step with a tab strip, plus a toolbar item that starts a batch handle through the export
 * presenter. Pager swipes select tabs quietly, selections flagged fromUser move the pager, and
 * every selection re-checks whether the batch item is shown. Values given to selectId and
 * rollbackSelection label the tabs and set an exported flag. That flag survives recreation and
 * makes leaving the screen return RESULT_OK.
 */
package com.pridano.edu.admin.ui.attendance;

import android.app.Activity;
import android.content.DialogInterface;
import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceInfoCache;
import com.pridano.edu.admin.attendance.AttendanceInfoItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.attendance2.AttendanceExportContract;

import java.util.List;

public class AttendanceInfoFragment extends BaseFragment implements ContextContract.Listener, AttendanceExportContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_strip)
    LinearTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    /**
     * Filter values read from saved state or arguments and passed to the pager adapter and the
     * export call; either may be null.
     */
    private String gradeID;
    private String clazzID;
    /**
     * Last values given to selectId for types 0 and 1; -1 means none yet, and only typeOneId above
     * zero makes the batch item visible.
     */
    private long typeZeroId = -1;
    private long typeOneId = -1;
    /**
     * Set by selectId changes, rollbacks and an export start; it is saved in onSaveInstanceState
     * and becomes RESULT_OK when the screen is closed.
     */
    private boolean exported;

    private AttendanceExportContract.Presenter exportPresenter;
    private AttendancePagerAdapter pagerAdapter;
    private AttendanceTabAdapter tabRenderer;
    private TabAdapter<TabAdapter.TabItem, AttendanceTabItem> tabAdapter;

    /**
     * Returns true only for the batch item, so other menu clicks are reported as not handled.
     */
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            boolean result = false;
            switch (item.getItemId()) {
                case R.id.opt_handle_batch: {
                    // Asks for confirmation first: the export runs only on the positive button,
                    // and a touch outside cannot dismiss the dialog.
                    new AlertDialog.Builder(getContext())
                        .setTitle(R.string.tips_title)
                        .setMessage(R.string.message_attendance_handle_batch)
                        .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The presenter is created in onActivityCreated, so it is checked
                                // for null here.
                                if (exportPresenter != null) {
                                    exportPresenter.exportAttendance(gradeID, clazzID);
                                }
                            }
                        })
                        .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show()
                        .setCanceledOnTouchOutside(false);
                    result = true;
                }
                break;
            }

            return result;
        }
    };
    /**
     * Up navigation finishes the activity, reporting RESULT_OK first when exported is set, the
     * same as the back key in onKeyDown.
     */
    private View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (exported) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Selects with fromUser false, so handleSelected does not set the pager page again and
            // the two listeners do not loop.
            if (tabAdapter != null) {
                tabAdapter.selectTabAt(position, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };
    private TabAdapter.TabStateListener<TabAdapter.TabItem, AttendanceTabItem> tabStateListener = new TabAdapter.TabStateListener<TabAdapter.TabItem, AttendanceTabItem>() {
        @Override
        public void onTabPreSelect(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, boolean fromUser, TabAdapter.TabItem tabItem) {
            handlePreSelect(tab, fromUser, tabItem);
        }

        @Override
        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, boolean fromUser, TabAdapter.TabItem tabItem) {
            handleSelected(tab, fromUser, tabItem);
        }

        @Override
        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, boolean fromUser, TabAdapter.TabItem tabItem) {
            handleUnselected(tab, fromUser, tabItem);
        }

        @Override
        public void onTabReselected(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, boolean fromUser, TabAdapter.TabItem tabItem) {
            handleReselected(tab, fromUser, tabItem);
        }

        public void handlePreSelect(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, boolean fromUser, TabAdapter.TabItem tabItem) {}

        public void handleSelected(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, boolean fromUser, TabAdapter.TabItem tabItem) {
            // Only selections flagged fromUser move the pager, including the initial pick in
            // onActivityCreated; pager swipes pass false because the pager is already on that
            // page.
            if (fromUser) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            updateHandleBatchItem();
        }

        public void handleUnselected(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, boolean fromUser, TabAdapter.TabItem tabItem) {}

        public void handleReselected(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, boolean fromUser, TabAdapter.TabItem tabItem) {}
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_attendance_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.inflateMenu(R.menu.menu_attendance_info);
        toolbar.setOnMenuItemClickListener(menuListener);
        toolbar.setNavigationOnClickListener(navigationListener);

        viewPager.addOnPageChangeListener(pageChangeListener);

        // The default infos from the cache decide which pages, and so which tabs, exist.
        List<AttendanceInfoItem> pageInfos = AttendanceInfoCache.getInstance(getContext()).getDefaultInfos();

        // On a fresh start the fragment arguments are read in place of saved state, so grade_id
        // and clazz_id come from whichever bundle exists.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            gradeID = savedInstanceState.getString("grade_id");
            clazzID = savedInstanceState.getString("clazz_id");
        }

        pagerAdapter = new AttendancePagerAdapter(getChildFragmentManager());
        pagerAdapter.setGradeID(gradeID);
        pagerAdapter.setClazzID(clazzID);
        pagerAdapter.setPageInfos(pageInfos);
        viewPager.setAdapter(pagerAdapter);

        // The renderer draws tabs from the pager adapter, and prepareTabs is given the pager's
        // page count, so tab index and pager position line up.
        tabRenderer = new AttendanceTabAdapter(pagerAdapter);
        tabAdapter = TabAdapter.create(tabStrip);
        tabAdapter.setTabRenderer(tabRenderer);
        tabAdapter.setTabListener(tabStateListener);
        tabAdapter.prepareTabs(pagerAdapter.getCount());

        // Runs after inflateMenu above, so the batch item exists when its visibility is set.
        updateHandleBatchItem();
    }

    // The batch-handle menu item is only shown on the todo tab while it has pending entries.
    private void updateHandleBatchItem() {
        if (pagerAdapter != null && tabAdapter != null) {
            // findPosition(1) is the pager position for type 1; the item shows only on that tab
            // and only when typeOneId is above zero, so the initial -1 keeps it hidden.
            int position = tabAdapter.getSelectedTabPosition();
            int pos = pagerAdapter.findPosition(1);

            if (position == pos) {
                boolean enable = typeOneId > 0L;
                setMenuItemVisible(R.id.opt_handle_batch, enable);
            } else {
                setMenuItemVisible(R.id.opt_handle_batch, false);
            }
        }
    }

    private void setMenuItemVisible(int itemId, boolean visible) {
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null) {
                MenuItem menuItem = menu.findItem(itemId);
                menuItem.setVisible(visible);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The initial tab is chosen only on a fresh start, by mapping ATTENDANCE_INFO_TYPE
        // (default 0) to its pager position; after recreation onViewStateRestored restores the
        // saved index instead.
        if (savedInstanceState == null) {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                Bundle arguments = getArguments();
                int type = arguments != null ?
                        arguments.getInt("ATTENDANCE_INFO_TYPE", 0) :
                        0;

                tabAdapter.selectTabAt(pagerAdapter.findPosition(type), true);
            }
        }

        // Made anew on each activity creation; onDestroyView releases it.
        exportPresenter = new AttendanceActionPresenter(getContext(), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back acts like up navigation and is always consumed, so the base class never
                // sees it.
                if (exported) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                getActivity().finish();
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) multipleRefreshLayout.autoRefresh(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) multipleRefreshLayout.finishRefresh();
    }

    @Override
    public void showExportStart(String gradeID, String clazzID, String message) {
        // An empty message is skipped here, while showExportFinish shows whatever it gets.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }

        // Marks the screen as changed, then scrolls pager fragments 0 and 1 to the top and
        // refreshes them; a null fragment is skipped.
        exported = true;
        if (pagerAdapter != null) {
            AttendanceInfoPagerFragment fragment = pagerAdapter.getFragment(0);
            if (fragment != null) {
                fragment.scrollToTopAndRefresh();
            }

            fragment = pagerAdapter.getFragment(1);
            if (fragment != null) {
                fragment.scrollToTopAndRefresh();
            }
        }
    }

    @Override
    public void showExportFinish(String gradeID, String clazzID, String message) {
        showToast(message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Empty IDs are not saved, so after recreation they read back as null.
        if (!TextUtils.isEmpty(gradeID)) {
            outState.putString("grade_id", gradeID);
        }

        if (!TextUtils.isEmpty(clazzID)) {
            outState.putString("clazz_id", clazzID);
        }

        if (tabAdapter != null) {
            // The selected tab and the exported flag are saved so that onViewStateRestored can
            // bring both back.
            outState.putInt("tab_index", tabAdapter.getSelectedTabPosition());
        }
        outState.putBoolean("exported", exported);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // exported keeps its current value if the key is missing, and the tab is reselected with
        // fromUser false, so this code does not move the pager.
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt("tab_index", 0);
            exported = savedInstanceState.getBoolean("exported", exported);
            if (tabAdapter != null) {
                tabAdapter.selectTabAt(index, false);
            }
        }
    }

    /**
     * Puts the value in an AttendanceTabItem on the tab at the type's pager position, so the tab
     * can show it.
     */
    private void setTabItem(int type, long value) {
        if (pagerAdapter != null && tabAdapter != null) {
            int index = pagerAdapter.findPosition(type);
            tabAdapter.getTab(index).setData(new AttendanceTabItem(value));
        }
    }

    /**
     * Acts only when the value differs. The type 0 expression equals typeZeroId != -1 || exported,
     * the same rule as type 1: the first value after -1 leaves exported unchanged, and any later
     * change sets it. Example: -1 to 5 keeps false, then 5 to 3 sets true.
     */
    public void selectId(int type, long id) {
        switch (type) {
            case 0: {
                if (typeZeroId != id) {
                    exported = !(typeZeroId == -1 && !exported);
                    typeZeroId = id;

                    setTabItem(0, typeZeroId);
                }
            }
            break;

            case 1: {
                if (typeOneId != id) {
                    exported = typeOneId != -1 || exported;
                    typeOneId = id;

                    setTabItem(1, typeOneId);
                    // Only type 1 re-checks the batch item, since only typeOneId governs its
                    // visibility.
                    updateHandleBatchItem();
                }
            }
            break;
        }
    }

    /**
     * Only type 1 is handled: it sets exported, lowers typeOneId by one and relabels that tab; any
     * other type does nothing.
     */
    public void rollbackSelection(int type) {
        switch (type) {
            case 1: {
                exported = true;
                --typeOneId;

                setTabItem(1, typeOneId);
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released together with the view; a new presenter is made in the next onActivityCreated.
        if (exportPresenter != null) {
            exportPresenter.destroy();
        }
    }
}
