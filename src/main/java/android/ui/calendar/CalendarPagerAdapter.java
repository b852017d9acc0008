/*
 * Builds one CalendarView page per pager position from subclass-supplied ranges, dates and marked
 * days, and keeps a sparse map of the pages currently alive so selection and refresh can reach
 * them. Callers chain the setters, then call apply(), which needs a renderer and attaches this
 * adapter and a page-change listener to the pager. Day clicks and scrollTo report through
 * onDateSelectedAnimated, page changes through onDateSelected. selectDate and refresh are held
 * back while the pager's scroll state is not idle and are replayed by the listener once it returns
 * to idle. The query methods read the CalendarAdapter of the page at a position and fall back to
 * null or 0 when that page is not instantiated.
 */
package android.ui.calendar;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.ui.calendar.util.CalendarUtils;
import android.ui.decoration.ShadeConfig;
import android.ui.decoration.SpacingItemDecoration;
import android.view.View;
import android.view.ViewGroup;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CalendarPagerAdapter extends PagerAdapter {
    /**
     * onDateSelected is fired by page changes with the date of the new page;
     * onDateSelectedAnimated is fired by day clicks and scrollTo, carrying the animate flag.
     */
    public interface CalendarCallback {
        void onDateSelected(CalendarPager<?> pager, Calendar date);

        void onDateSelectedAnimated(CalendarPager<?> pager, Calendar date, boolean animate);
    }

    protected Context context;
    protected int cellPadding;
    protected int firstDayOfWeek = 1;
    /**
     * minDate and maxDate start at the start of today and are only changed in place through set,
     * so the same objects are handed to every page in instantiateItem.
     */
    protected final Calendar minDate = CalendarUtils.getStartOfToday();
    protected final Calendar maxDate = CalendarUtils.getStartOfToday();
    /**
     * Holds the date of the last notifySelection; pages get it as their today marker, and
     * notifySelection uses it to find the page of the previous selection.
     */
    protected final Calendar selectedDate = CalendarUtils.getStartOfToday();
    protected CalendarCallback callback;
    protected CalendarPager<?> calendarPager;
    protected CalendarView.DayRenderer rendererAdapter;
    /**
     * Keyed by pager position; filled in instantiateItem and emptied in destroyItem, so it holds
     * only pages the pager currently keeps.
     */
    protected final SparseArrayCompat<CalendarView> pages = new SparseArrayCompat<>();
    private final AtomicBoolean selectionHandled = new AtomicBoolean(false);
    /**
     * Mirrors the pager's last reported scroll state, where 0 is idle.
     */
    private int scrollState = 0;
    private final List<Calendar> pendingDates = new ArrayList<>();
    private final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * One listener shared by every page: leading and trailing days move the pager one page back or
     * forward instead of selecting.
     */
    private CalendarAdapter.OnDayClickListener touchListener = new CalendarAdapter.OnDayClickListener() {
        @Override
        public void onDayClick(View view, Calendar date) {
            // The condition passes on each click: the first click sets the flag, later clicks read
            // it as already set.
            if (selectionHandled.compareAndSet(false, true) || selectionHandled.get()) {
                notifySelection(date, true);
            }

        }

        @Override
        public void onTrailingDayClick(View view, Calendar date) {
            if (calendarPager != null) {
                calendarPager.nextPage(true);
            }

        }

        @Override
        public void onLeadingDayClick(View view, Calendar date) {
            if (calendarPager != null) {
                calendarPager.previousPage(true);
            }

        }
    };

    public abstract int getPositionForDate(Calendar date);

    public abstract Calendar getDateForPosition(int position);

    public abstract List<Calendar> getMarkedDates(int position);

    protected abstract void onDateSelected(Calendar date);

    protected abstract int getDaysPerPage();

    protected abstract Calendar getStartDate(int position);

    protected abstract Calendar getEndDate(int position);

    public CalendarPagerAdapter(Context context, CalendarPager<?> calendarPager) {
        this.context = context;
        this.calendarPager = calendarPager;
    }

    public CalendarPagerAdapter setCellPadding(int dimen) {
        cellPadding = dimen;
        return this;
    }

    public CalendarPagerAdapter setCellPaddingRes(int dimenRes) {
        cellPadding = context.getResources().getDimensionPixelOffset(dimenRes);
        return this;
    }

    public CalendarPagerAdapter setFirstDayOfWeek(int dayOfWeek) {
        firstDayOfWeek = dayOfWeek;
        return this;
    }

    public CalendarPagerAdapter setMinDate(int year, int month, int day) {
        // Month is 1-based here and converted to Calendar's 0-based month, e.g. 3 becomes index 2;
        // the time of day stays at the start of day.
        minDate.set(year, month - 1, day);
        return this;
    }

    public CalendarPagerAdapter setMaxDate(int year, int month, int day) {
        maxDate.set(year, month - 1, day);
        return this;
    }

    public CalendarPagerAdapter setDateRange(Calendar min, Calendar max) {
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so only the date part is copied and
        // the stored time stays at the start of day.
        minDate.set(min.get(1), min.get(2), min.get(5));
        maxDate.set(max.get(1), max.get(2), max.get(5));
        return this;
    }

    public CalendarPagerAdapter setCallback(CalendarCallback listener) {
        callback = listener;
        return this;
    }

    public CalendarPagerAdapter setRendererAdapter(CalendarView.DayRenderer rendererAdapter) {
        this.rendererAdapter = rendererAdapter;
        return this;
    }

    /**
     * Call after setRendererAdapter. A listener added by an earlier apply is removed first, so
     * applying twice leaves a single listener on the pager.
     */
    public void apply() {
        if (rendererAdapter == null) {
            throw new InvalidParameterException("The rendererAdapter is null");
        }

        if (pageListener != null) {
            calendarPager.removeOnPageChangeListener(pageListener);
            pageListener = null;
        }

        calendarPager.setAdapter(this);
        pageListener = new PageChangeListener();
        calendarPager.addOnPageChangeListener(pageListener);
    }

    public void scrollToToday(boolean animate) {
        this.scrollTo(CalendarUtils.getStartOfToday(), animate);
    }

    public void scrollTo(Calendar date, boolean animate) {
        // The pager jumps without animation; the animate flag only reaches the callback through
        // notifySelection.
        int pos = this.getPositionForDate(date);
        this.calendarPager.setCurrentItem(pos, false);
        this.notifySelection(date, animate);
    }

    // While the pager is scrolling, selections are queued until it becomes idle
    public void selectDate(Calendar date) {
        if (this.scrollState == 0) {
            this.onDateSelected(date);
        } else if (this.pendingDates.indexOf(date) == -1) {
            this.pendingDates.add(date);
        }

    }

    public void refresh() {
        if (this.scrollState == 0) {
            this.notifyPagesChanged();
        } else {
            // Several refresh calls during one scroll collapse into a single redraw when the pager
            // goes idle.
            this.pendingRefresh.compareAndSet(false, true);
        }

    }

    /**
     * Forces each live page's CalendarAdapter to rebind all its cells.
     */
    private void notifyPagesChanged() {
        if (this.pages.size() > 0) {

            for (int i = 0; i < this.pages.size(); ++i) {
                int key = this.pages.keyAt(i);
                CalendarView cViewObj = this.pages.get(key);
                if (cViewObj != null) {
                    CalendarAdapter rendererAdapter = cViewObj.getCalendarRendererAdapter();
                    rendererAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    public Calendar getSelectedDate() {
        // Reads the selected calendar from the current page's adapter, so it is null until that
        // page is instantiated.
        return this.getDateAt(this.calendarPager.getCurrentItem());
    }

    public Calendar getDateAt(int position) {
        CalendarAdapter rendererAdapter;
        if (this.pages.size() > 0) {
            CalendarView cViewObj = this.pages.get(position);
            if (cViewObj != null) {
                rendererAdapter = cViewObj.getCalendarRendererAdapter();
                if (rendererAdapter != null) {
                    return rendererAdapter.getSelectedCalendar();
                }
            }
        }

        return null;
    }

    public int getCurrentItemWidth() {
        return this.getItemWidth(this.calendarPager.getCurrentItem());
    }

    public int getCurrentPositionOf(Calendar calendar) {
        return this.getPositionOf(this.calendarPager.getCurrentItem(), calendar);
    }

    public int getCurrentItemHeight() {
        return this.getItemHeight(this.calendarPager.getCurrentItem());
    }

    /**
     * Returns the selected row index of the page's adapter, not a pixel width; 0 when the page is
     * absent.
     */
    public int getItemWidth(int position) {
        CalendarAdapter rendererAdapter;
        if (this.pages.size() > 0) {
            CalendarView cViewObj = this.pages.get(position);
            if (cViewObj != null) {
                rendererAdapter = cViewObj.getCalendarRendererAdapter();
                if (rendererAdapter != null) {
                    return rendererAdapter.getSelectedRow();
                }
            }
        }

        return 0;
    }

    /**
     * Returns the row that holds the given calendar on that page, or 0 when the page is absent.
     */
    public int getPositionOf(int position, Calendar calendar) {
        CalendarAdapter rendererAdapter;
        if (this.pages.size() > 0) {
            CalendarView cViewObj = this.pages.get(position);
            if (cViewObj != null) {
                rendererAdapter = cViewObj.getCalendarRendererAdapter();
                if (rendererAdapter != null) {
                    return rendererAdapter.getRowOf(calendar);
                }
            }
        }

        return 0;
    }

    /**
     * Returns the page adapter's row height, or 0 when the page is absent.
     */
    public int getItemHeight(int position) {
        CalendarAdapter rendererAdapter;
        if (this.pages.size() > 0) {
            CalendarView cViewObj = this.pages.get(position);
            if (cViewObj != null) {
                rendererAdapter = cViewObj.getCalendarRendererAdapter();
                if (rendererAdapter != null) {
                    return rendererAdapter.getRowHeight();
                }
            }
        }

        return 0;
    }

    public View getCurrentView() {
        return this.getViewAt(this.calendarPager.getCurrentItem());
    }

    public View getCurrentViewOf(Calendar calendar) {
        return this.getViewOf(this.calendarPager.getCurrentItem(), calendar);
    }

    /**
     * Returns the view of the page's selected day, or null when the page is absent.
     */
    public View getViewAt(int position) {
        CalendarAdapter rendererAdapter;
        if (this.pages.size() > 0) {
            CalendarView cViewObj = this.pages.get(position);
            if (cViewObj != null) {
                rendererAdapter = cViewObj.getCalendarRendererAdapter();
                if (rendererAdapter != null) {
                    return rendererAdapter.getSelectedView();
                }
            }
        }

        return null;
    }

    /**
     * Returns the cell view for the given calendar on that page, or null when the page is absent.
     */
    public View getViewOf(int position, Calendar calendar) {
        CalendarAdapter rendererAdapter;
        if (this.pages.size() > 0) {
            CalendarView cViewObj = this.pages.get(position);
            if (cViewObj != null) {
                rendererAdapter = cViewObj.getCalendarRendererAdapter();
                if (rendererAdapter != null) {
                    return rendererAdapter.getViewForCalendar(calendar);
                }
            }
        }

        return null;
    }

    // -2 is POSITION_NONE, so pages are recreated on every data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView monthView = new CalendarView(this.context);
        // The spacing passed in as the divider is built from cellPadding with factor 1.0 for
        // vertical gaps and 0.5 for top and bottom.
        ShadeConfig.ShadeConfigBuilder bgBuilder = new ShadeConfig.ShadeConfigBuilder(this.context);
        SpacingItemDecoration.SpacingBuilder spacingBuilder = new SpacingItemDecoration.SpacingBuilder(this.context);
        ShadeConfig cfg = bgBuilder.setDivider(spacingBuilder.setVertical(this.cellPadding, 1.0F).setTop(this.cellPadding, 0.5F).setBottom(this.cellPadding, 0.5F).build()).build();
        monthView.setShadeConfig(cfg);
        // Each page shows getStartDate to getEndDate for its position, enables only minDate to
        // maxDate, marks the subclass's dates and uses selectedDate as its today marker; the
        // selection mode is the page's day count.
        monthView.createAdapter().setSelectionMode(this.getDaysPerPage()).setSelectedDate(this.getDateForPosition(position)).setRange(this.getStartDate(position), this.getEndDate(position)).setEnabledRange(this.minDate, this.maxDate).setCalendars(this.getMarkedDates(position)).setToday(this.selectedDate).setOnDayClickListener(this.touchListener).setRendererAdapter(this.rendererAdapter).apply();
        container.addView(monthView);
        // Recorded so later selection, refresh and query calls can find this page by position.
        this.pages.put(position, monthView);
        return monthView;
    }

    // Only the pages holding the new and the previous selection are redrawn
    private void notifySelection(Calendar date, boolean animate) {
        // The callback runs before any page is updated, so it still sees the previous selection on
        // the pages.
        if (this.callback != null) {
            this.callback.onDateSelectedAnimated(this.calendarPager, date, animate);
        }

        int selectionPos = this.getPositionForDate(date);
        // selectedDate still holds the previous selection here, so todayPos is the page that must
        // drop its old highlight. E.g. moving from a date on page 2 to one on page 3 redraws keys
        // 3 and 2; moving within page 3 redraws only key 3.
        int todayPos = this.getPositionForDate(this.selectedDate);
        if (this.pages.size() > 0) {

            for (int i = 0; i < this.pages.size(); ++i) {
                int key = this.pages.keyAt(i);
                CalendarView view = this.pages.get(key);
                if (view != null) {
                    CalendarAdapter rendererAdapter = view.getCalendarRendererAdapter();
                    if (rendererAdapter != null) {
                        // Every live page gets the new date, but only the pages matched below are
                        // redrawn now.
                        rendererAdapter.setToday(date);
                        if (key == selectionPos || key == todayPos && todayPos != selectionPos) {
                            rendererAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // Updated last so the loop above still finds the previous page.
        this.selectedDate.set(date.get(1), date.get(2), date.get(5));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Once removed, queries for this position return their null or 0 defaults.
        this.pages.remove(position);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The flag makes the first onPageSelected report even when its date equals lastSelected,
         * which starts as the first of the current month.
         */
        private final AtomicBoolean firstSelection;
        private final Calendar lastSelected;

        private PageChangeListener() {
            this.firstSelection = new AtomicBoolean(false);
            this.lastSelected = CalendarUtils.getFirstOfMonth();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Calendar date = CalendarPagerAdapter.this.getDateForPosition(position);
            // Later page changes report only when the page's date differs from the last reported
            // one, so reselecting the same period is not reported twice.
            if (this.firstSelection.compareAndSet(false, true) || date.getTimeInMillis() != this.lastSelected.getTimeInMillis()) {
                if (CalendarPagerAdapter.this.callback != null) {
                    CalendarPagerAdapter.this.callback.onDateSelected(CalendarPagerAdapter.this.calendarPager, date);
                }

                this.lastSelected.set(date.get(1), date.get(2), date.get(5));
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored before replay, so a selectDate or refresh made during the replay sees idle
            // and runs at once.
            CalendarPagerAdapter.this.scrollState = state;
            switch (state) {
                case 0:
                    // Idle again: apply what was queued during scrolling
                    if (CalendarPagerAdapter.this.pendingDates != null && !CalendarPagerAdapter.this.pendingDates.isEmpty()) {
                        // Queued dates reach onDateSelected in the order they were queued, then
                        // the queue is cleared.
                        for (Calendar date : CalendarPagerAdapter.this.pendingDates) {
                            CalendarPagerAdapter.this.onDateSelected(date);
                        }

                        CalendarPagerAdapter.this.pendingDates.clear();
                    }

                    // The flag is reset in the same step, so the queued refresh runs once.
                    if (CalendarPagerAdapter.this.pendingRefresh.compareAndSet(true, false)) {
                        CalendarPagerAdapter.this.notifyPagesChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
