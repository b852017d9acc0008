/*
 * Hosts the teacher-attendance screen: a toolbar, a tab strip, and a ViewPager with one page per
 * attendance to-do type taken from AttendanceTodoCache. Tabs and pages are kept in step in both
 * directions. The type read from saved state or arguments selects the starting tab once the
 * activity exists. Child pages report handled items through recordResult, which filters each item
 * out of the matching other page and collects its id; pressing back returns those ids as the
 * activity result. Pages may also call markAttendanceChanged, which makes destroying the view send
 * a message-history event.
 */
package com.pridano.edu.admin.ui.receiver.attendance;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.Constants;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.tab.TabAdapter;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceTodoCache;
import com.pridano.edu.admin.attendance.TodoItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.receiver.todo.TodoTabAdapter;

import android.stats.ContextContract;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/push/TeacherAttendance")
public class TeacherAttendanceFragment extends BaseFragment implements ContextContract.Listener {
    private AttendancePagerAdapter pagerAdapter;
    private List<TodoItem> todoTypes;
    /**
     * Set by markAttendanceChanged and never cleared here, so every later notifyAttendanceChanged
     * call sends the event again.
     */
    private boolean attendanceChanged;
    /**
     * Ids of handled items, in the order recorded; duplicates are kept.
     */
    private final ArrayList<String> attendanceIds = new ArrayList<>();
    /**
     * Stays the selected type when neither saved state nor arguments give a valid number.
     */
    private int attendanceType = Constants.TODO_TYPE_ATTENDANCE_ALL;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tab_strip)
    ThumbTabStrip tabStrip;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabController;

    private TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra> tabListener
            = new TabAdapter.TabStateListener<TabAdapter.TabItem, TabAdapter.TabExtra>() {
        @Override
        public void onTabPreSelect(
                final TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                final boolean fromUser,
                final TabAdapter.TabItem data) {
        }

        @Override
        public void onTabSelected(final TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                  final boolean fromUser,
                                  final TabAdapter.TabItem data) {
            // Only selections flagged as coming from the user move the pager; pageListener passes
            // false when it selects a tab.
            if (fromUser && null != viewPager) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
        }

        @Override
        public void onTabUnselected(final TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                    final boolean fromUser,
                                    final TabAdapter.TabItem data) {
        }

        @Override
        public void onTabReselected(final TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                                    final boolean fromUser,
                                    final TabAdapter.TabItem data) {
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(final int index) {
            if (null != tabController) {
                tabController.selectTabAt(index, false);
            }
        }

        @Override
        public void onPageScrolled(final int index, float roll, final int position) {
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo;
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        // Saved state wins over the fragment arguments, which are read only when there is no saved
        // state.
        Bundle args = state;
        if (args == null) {
            args = getArguments();
        }

        readArguments(args);
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.teacher_attendance);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(R.string.teacher_attendance);
        toolbar.setNavigationIcon(R.drawable.nav_top_return_selector);
        toolbar.setNavigationOnClickListener(backClickListener);
        // The tab list is read only once the view exists, and both countTypes and the pager depend
        // on it.
        todoTypes = AttendanceTodoCache.getInstance(getContext()).getDefaultTodos();
        tabStrip.setVisibility(View.VISIBLE);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);

        pagerAdapter = new AttendancePagerAdapter(getChildFragmentManager());
        pagerAdapter.setAttendanceTypes(todoTypes);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        // Lets pages stay loaded instead of being rebuilt: with four types the limit is 4, more
        // than the number of other pages.
        viewPager.setOffscreenPageLimit(countTypes());

        final TodoTabAdapter renderer = new TodoTabAdapter(pagerAdapter);
        tabController = TabAdapter.create(tabStrip);
        tabController.setTabRenderer(renderer);
        tabController.setTabListener(tabListener);
        // The tab count comes from the pager adapter, so tabs and pages match one to one.
        tabController.prepareTabs(pagerAdapter.getCount());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the pager adapter already exists. With no pages there is no
        // tab to select.
        if (null != pagerAdapter && pagerAdapter.getCount() > 0) {
            tabController.selectTabAt(pagerAdapter.getPagePosition(attendanceType), true);
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A result is set only when at least one item was handled; otherwise the activity
            // finishes with whatever result it already had.
            if (!attendanceIds.isEmpty()) {
                Intent data = new Intent();
                data.putStringArrayListExtra("attendance_ids", attendanceIds);
                getActivity().setResult(Activity.RESULT_OK, data);
            }
            getActivity().finish();
        }
    };

    /**
     * Never returns less than 1: a null or single-type list gives 1, and a list of five types
     * gives 5.
     */
    private int countTypes() {
        return (null == todoTypes || todoTypes.size() <= 1) ? 1 : todoTypes.size();
    }

    private void readArguments(Bundle args) {
        if (null == args) {
            return;
        }

        if (args.containsKey("teacher_attendance_type")) {
            String type = args.getString("teacher_attendance_type");
            // isDigitsOnly rejects signs and letters, but a digit string too large for an int,
            // such as eleven nines, still reaches parseInt and throws. The catch then keeps the
            // default type.
            if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
                try {
                    attendanceType = Integer.parseInt(type);
                } catch (NumberFormatException nfe) {
                    // Just leave it alone
                }
            }
        }
    }

    public void markAttendanceChanged() {
        attendanceChanged = true;
    }

    /**
     * Sends the message-history event only if some page has marked a change.
     */
    public void notifyAttendanceChanged() {
        if (attendanceChanged) {
            EventActions.sendMessageHistory(getContext());
        }
    }

    public void recordResult(int attendanceType, int todoType, String attendanceId) {
        switch (attendanceType) {
            case Constants.TODO_TYPE_ATTENDANCE_LEAVE: // 请假审批
            case Constants.TODO_TYPE_ATTENDANCE_OUT: // 外出审批
            case Constants.TODO_TYPE_ATTENDANCE_OVERTIME: // 加班审批
                if (null != pagerAdapter) {
                    TeacherAttendancePagerFragment fragment = pagerAdapter
                            .getFragment(Constants.TODO_TYPE_ATTENDANCE_ALL);
                    if (null != fragment) {
                        fragment.filter(attendanceId);
                    }
                }
                break;
            case Constants.TODO_TYPE_ATTENDANCE_ALL:
                if (null != pagerAdapter) {
                    TeacherAttendancePagerFragment fragment = pagerAdapter.getFragment(todoType);
                    if (null != fragment) {
                        fragment.filter(attendanceId);
                    }
                }
                break;
            default:
                break;
        }

        // Recorded on every call, whatever the page type, so the back result lists the id even
        // when no page was filtered.
        attendanceIds.add(attendanceId);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The layout field is null once the view is unbound, so loading calls outside the view's
        // lifetime reach only the base class.
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        notifyAttendanceChanged();
        super.onDestroyView();
    }
}
