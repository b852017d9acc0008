/*
 * Shows a teacher's calendar: a collapsing month grid with a weekday header, a list of counseling
 * news, and a popup of students for a day. onViewCreated configures the renderer, calendar and
 * list. onActivityCreated restores the selected day, selects it, creates the presenter and
 * requests calendar data and monthly records. Moving to another month copies its year and month
 * into currentMonth, updates the title and requests that month. The presenter answers through
 * showCounseling, which feeds the news list, and showCalendar, which caches entries in the
 * renderer and redraws.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.stats.ContextContract.Listener;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.psy.TeacherCalendar;
import android.edu.admin.business.domain.psy.TeacherCounseling;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.design.CollapsingCalendarView;
import android.ui.calendar.util.CalendarUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.psychology.TeacherCalendarContract.TeacherCalendarPresenter;
import com.pridano.edu.admin.psychology.TeacherCalendarContract.TeacherCalendarView;
import com.pridano.edu.admin.ui.pychological.calendar.CalendarRenderer.MoreClickListener;
import com.pridano.edu.admin.ui.pychological.info.PsyInfoFragment;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.menu.MenuPopup;
import com.pridano.edu.admin.widget.menu.MenuPopup.DismissListener;

import java.util.Calendar;
import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by path string.
 */
@Route(path = "/push/PsyHeaderTeacherMain")
public class PsyTeacherCalendarFragment extends BaseFragment implements Listener, TeacherCalendarView {

    /**
     * Null until onActivityCreated, so loadDataFor and fetchRecords do nothing before then.
     */
    private TeacherCalendarPresenter presenter;

    /**
     * Package-visible and non-final because the generated binding class assigns these directly and
     * nulls them on unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.calendar_decor_view)
    CalendarDecorView calendarDecorView;
    @BindView(R.id.collapsing_calendar_view)
    CollapsingCalendarView collapsingCalendarView;
    @BindView(R.id.appbar_ccv)
    AppBarLayout appBarCcv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.time)
    TextView time;

    /**
     * Only year and month are overwritten later, so this keeps the day-of-month it was created
     * with.
     */
    private final Calendar currentMonth = CalendarUtils.getFirstOfMonth();
    /**
     * Mutated in place by the calendar callback and restored from the "selected_date" saved-state
     * key.
     */
    private final Calendar selectedDate = CalendarUtils.getStartOfToday();

    private NewsAdapter adapter;
    private CalendarRenderer marker;

    @Override
    public String getPageName() {
        return getContext().getString(R.string.psy_information_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psy_teacher_calendar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(navigationClickListener);

        marker = new CalendarRenderer(getContext());
        marker.setListener(markerListener);

        // Both the header and the grid start on Sunday; if they differed, the header labels would
        // not line up with the day columns.
        calendarDecorView.createDecorAdapter().setFirstDayOfWeek(Calendar.SUNDAY)
                .setRenderer(new CalendarDecorRenderer())
                .apply();

        collapsingCalendarView.setCellSpacing(R.dimen.leave_item_padding)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinDate(1970, 1, 1)
                .setMaxDate(2170, 12, 31)
                .setListener(calendarListener)
                .setRendererAdapter(marker)
                .apply();

        recyclerView.setHasFixedSize(true);
        adapter = new NewsAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            // Every item fills the whole list in both directions.
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(-1, -1);
            }
        };


        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(adapterListener);
    }

    private MoreClickListener markerListener = new MoreClickListener() {
        @Override
        public void onMoreClick(List<Student> students, LinearLayout container, ImageView more) {
            // With no students nothing opens and the arrow keeps its unselected state.
            if (ListUtils.isNullOrEmpty(students)) {
                return;
            }

            // The arrow stays selected while the popup is open; the dismiss listener below resets
            // it.
            more.setSelected(true);
            showStudentPopup(container, students, more);
        }
    };

    private void showStudentPopup(View anchor, List<Student> students, final View more) {
        final MenuPopup popup = new MenuPopup.Builder(getContext())
                .setLayoutRes(R.layout.psy_calendar_popup_menu)
                .setHeight(-2).setWidth(-2)
                .setDividerRes(R.drawable.icon_calenda_bullet_box_line)
                .build();

        // A separate, local CalendarMenuAdapter for the popup; it shadows the news adapter field
        // of the same name.
        CalendarMenuAdapter adapter =  new CalendarMenuAdapter(getContext());
        adapter.setStudents(students);
        popup.show(anchor, adapter);
        popup.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (popup != null) {
                    popup.dismiss();
                }

                more.setSelected(false);
            }
        });
    }

    /**
     * Only openUrl and openInfo do anything; the other callbacks fall through to the empty methods
     * of PsyListenerAdapter, and the super calls here are no-ops.
     */
    private CounselingAdapter.CounselingListener adapterListener = new PsyListenerAdapter() {
        @Override
        public void openUrl(String url) {
            super.openUrl(url);
            AppLinkRouter.openUrl(getContext(), url);
        }

        @Override
        public void openInfo() {
            super.openInfo();
            FragmentLauncher.startFragment(PsyTeacherCalendarFragment.this, PsyInfoFragment.class);
        }
    };



    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back navigation finishes the whole hosting activity rather than popping this
            // fragment.
            getActivity().finish();
        }
    };

    private void updateTitle(Calendar calendar) {
        if (time != null) {
            // Calendar.MONTH counts from zero, hence the +1: January is 0 and is shown as 1. time
            // is checked because unbind sets it to null.
            time.setText(getString(R.string.month_format, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1)));
        }
    }

    @OnClick(R.id.today)
    void today() {
        if (collapsingCalendarView != null) {
            collapsingCalendarView.goToToday(true);
        }
    }

    @OnClick(R.id.up)
    void up() {
        collapsingCalendarView.previousMonth();
    }

    @OnClick(R.id.down)
    void down() {
        collapsingCalendarView.nextMonth();
    }

    private CalendarPagerAdapter.CalendarCallback calendarListener = new CalendarPagerAdapter.CalendarCallback() {
        @Override
        public void onDateSelected(CalendarPager<?> pager, Calendar calendar) {
            // Only year and month are copied, so data is loaded for the shown month, not for the
            // tapped day.
            currentMonth.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            currentMonth.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            updateTitle(calendar);
            loadDataFor(currentMonth);
        }

        @Override
        public void onDateSelectedAnimated(CalendarPager<?> pager, Calendar calendar, boolean animated) {
            // Only animated selections update selectedDate; this three-argument set leaves its
            // time-of-day fields as they were.
            if (animated) {
                selectedDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set only when the fragment is recreated; a missing key falls back to the start of today.
        if (savedInstanceState != null) {
            selectedDate.setTimeInMillis(savedInstanceState.getLong("selected_date", CalendarUtils.getStartOfToday().getTimeInMillis()));
        }

        collapsingCalendarView.selectDate(selectedDate, true);

        // Created after the views are bound, so presenter callbacks always find the views in
        // place.
        presenter = new CalendarPresenter(getContext(), this);
        // The first load uses selectedDate, while later loads from the calendar callback use
        // currentMonth.
        loadDataFor(selectedDate);
        fetchRecords();
    }

    private void fetchRecords() {
        if (presenter != null) {
            presenter.onMonthChanged(false);
        }
    }

    private void loadDataFor(Calendar calendar) {
        if (presenter != null) {
            presenter.loadCalendar(calendar, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each of these may be null if the view is torn down before it was created, so each is
        // checked separately.
        if (presenter != null) {
            presenter.destroy();
        }

        if (adapter != null) {
            adapter.destroy();
        }

        if (marker != null) {
            marker.clear();
        }
    }

    @Override
    public void showCalendarTip(String tip) {
    }

    @Override
    public void showCalendarError(String error) {
    }

    @Override
    public void showCounseling(TeacherCounseling counseling) {
        // A null counseling result is ignored; otherwise infoList replaces the list contents and
        // the whole list is refreshed.
        if (counseling != null && adapter != null) {
            adapter.setNews(counseling.infoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCalendar(Calendar date, List<TeacherCalendar> calendars) {
        // Entries are cached before showDate so the redraw that follows can already render them.
        if (marker != null) {
            marker.cacheCalendars(date, calendars);
        }
        if (collapsingCalendarView != null) {
            collapsingCalendarView.showDate(date);
        }
    }
}
