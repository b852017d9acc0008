/*
 * Stacks two calendar pagers in a FrameLayout: a month pager that fills the view and a week pager
 * pinned to the bottom, and switches between them as an enclosing AppBarLayout collapses and
 * expands. Builder-style setters store spacing, first weekday, date range and renderer, and
 * apply() pushes these into new adapters for both pagers; the date methods skip a pager whose
 * adapter is still null. While the app bar scrolls, the offset listener shifts the month pager's
 * top margin so the row of the chosen date stays in view. It swaps to the week pager once the bar
 * reaches this view's minimum height, and back again when it expands. Page and date listeners on
 * each pager move the other pager to the same date and pass events to the outer callback only from
 * whichever pager is visible.
 */
package android.ui.calendar.design;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.CalendarView;
import android.ui.calendar.month.CalendarMonthAdapter;
import android.ui.calendar.month.CalendarMonthViewPager;
import android.ui.calendar.pager.MonthPager;
import android.ui.calendar.util.CalendarUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.security.InvalidParameterException;
import java.util.Calendar;

public class CollapsingCalendarView extends FrameLayout {
    private int cellSpacing;
    /**
     * Stored as a Calendar weekday constant and only handed to both adapters inside apply().
     */
    private int firstDayOfWeek = Calendar.SUNDAY;
    /**
     * Both bounds start at CalendarUtils.getStartOfToday() until setMinDate or setMaxDate change
     * them, and apply() passes these two objects to both adapters.
     */
    private final Calendar minDate = CalendarUtils.getStartOfToday();
    private final Calendar maxDate = CalendarUtils.getStartOfToday();
    /**
     * Read on every forwarded event rather than in apply(), so it can be replaced at any time and
     * may stay null.
     */
    private CalendarPagerAdapter.CalendarCallback callback;
    private CalendarView.DayRenderer rendererAdapter;

    /**
     * A single instance is kept so that onDetachedFromWindow can remove exactly the listener that
     * onAttachedToWindow registered.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarOffsetListener();

    private CalendarMonthViewPager monthPager;
    private MonthPager weekPager;
    /**
     * Set from the week page listener whenever the week pager is visible and a page is selected.
     */
    private int weekPosition;

    public CollapsingCalendarView(Context context) {
        super(context);
        setup();
    }

    public CollapsingCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CollapsingCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CollapsingCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    /**
     * Runs from every constructor, so both pagers exist before any setter or apply() call. The
     * month pager is added first and the week pager second, which places the week pager above it
     * in drawing order.
     */
    private void setup() {
        final Context context = getContext();

        monthPager = new CalendarMonthViewPager(context);
        monthPager.setClipChildren(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        }
        // Full-size and top-aligned; the offset listener later changes this pager's height and
        // topMargin through these same params.
        CalendarLayoutParams mParams = new CalendarLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParams.gravity = Gravity.TOP;

        addView(monthPager, mParams);

        final Context context1 = getContext();

        weekPager = new MonthPager(context1);
        // Hidden at first, so the month pager is the visible calendar until the app bar fully
        // collapses.
        weekPager.setVisibility(GONE);
        weekPager.setClipChildren(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        }

        CalendarLayoutParams wParams = new CalendarLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses this view's minimum height as read during construction, which matches the collapsed
        // height the offset listener tests for; a later minimum-height change does not resize it.
        wParams.height = ViewCompat.getMinimumHeight(this);
        wParams.gravity = Gravity.BOTTOM;

        addView(weekPager, wParams);
    }

    /**
     * Takes a dimension resource id rather than pixels and converts it with
     * getDimensionPixelOffset.
     */
    public CollapsingCalendarView setCellSpacing(int cellSpacingRes) {
        this.cellSpacing = getResources().getDimensionPixelOffset(cellSpacingRes);
        return this;
    }

    public CollapsingCalendarView setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        return this;
    }

    /**
     * The month is 1-based here and becomes 0-based for Calendar, so month 1 maps to
     * Calendar.JANUARY (0); setMaxDate does the same.
     */
    public CollapsingCalendarView setMinDate(int year, int month, int day) {
        minDate.set(year, month - 1, day);
        return this;
    }

    public CollapsingCalendarView setMaxDate(int year, int month, int day) {
        maxDate.set(year, month - 1, day);
        return this;
    }

    public CollapsingCalendarView setListener(CalendarPagerAdapter.CalendarCallback callback) {
        this.callback = callback;
        return this;
    }

    public CollapsingCalendarView setRendererAdapter(CalendarView.DayRenderer rendererAdapter) {
        this.rendererAdapter = rendererAdapter;
        return this;
    }

    /**
     * Builds a new adapter for each pager from the current settings and throws
     * InvalidParameterException when no renderer is set. Settings changed later do not reach the
     * pagers until apply() runs again.
     */
    public void apply() {
        if (rendererAdapter == null) {
            throw new InvalidParameterException("The rendererAdapter is null");
        }

        // Removing the page listener before re-adding it keeps repeated apply() calls from
        // registering it twice on the same pager.
        monthPager.removeOnPageChangeListener(monthPageListener);
        monthPager
                .createAdapter()
                .setCellPadding(cellSpacing)
                .setFirstDayOfWeek(firstDayOfWeek)
                .setDateRange(minDate, maxDate)
                .setCallback(monthListener)
                .setRendererAdapter(rendererAdapter)
                .apply();
        monthPager.addOnPageChangeListener(monthPageListener);

        weekPager.removeOnPageChangeListener(weekPageListener);
        weekPager
                .createAdapter()
                .setCellPadding(cellSpacing)
                .setFirstDayOfWeek(firstDayOfWeek)
                .setDateRange(minDate, maxDate)
                .setCallback(weekListener)
                .setRendererAdapter(rendererAdapter)
                .apply();
        weekPager.addOnPageChangeListener(weekPageListener);
    }

    public void goToToday(boolean animate) {
        selectDate(CalendarUtils.getStartOfToday(), animate);
    }

    /**
     * Calls each adapter's scrollTo, so both pagers move together whichever one is showing.
     */
    public void selectDate(Calendar calendar, boolean animate) {
        selectDateOn(monthPager, calendar, animate);
        selectDateOn(weekPager, calendar, animate);
    }

    private void selectDateOn(CalendarPager<?> pager, Calendar calendar, boolean animate) {
        final CalendarPagerAdapter adapter = pager.getCalendarPagerAdapter();

        if(adapter != null) {
            adapter.scrollTo(calendar, animate);
        }
    }

    /**
     * Unlike selectDate, this calls the adapter's selectDate method on both pagers rather than
     * scrollTo.
     */
    public void showDate(Calendar calendar) {
        showDateOn(monthPager, calendar);
        showDateOn(weekPager, calendar);
    }

    private void showDateOn(CalendarPager<?> pager, Calendar calendar) {
        final CalendarPagerAdapter adapter = pager.getCalendarPagerAdapter();

        if(adapter != null) {
            adapter.selectDate(calendar);
        }
    }

    /**
     * Moves the month pager only, without animation choice; the week pager follows through the
     * month page listener when the month pager is visible.
     */
    public void nextMonth() {
        if(monthPager != null) {
            setupMonthPager(monthPager.getCurrentItem() + 1);
        }
    }

    public void previousMonth() {
        if(monthPager != null) {
            setupMonthPager(monthPager.getCurrentItem() - 1);
        }
    }

    /**
     * An index equal to or beyond the adapter's page count is ignored, so nextMonth on the last
     * page does nothing.
     */
    private void setupMonthPager(int index) {
        if(monthPager == null || index >= monthPager.getCalendarPagerAdapter().getCount()) return;
        monthPager.setCurrentItem(index);
    }

    private void setupWeekPager(int index) {
        if(weekPager == null || index >= weekPager.getCalendarPagerAdapter().getCount()) return;
        weekPager.setCurrentItem(index);
    }

    /**
     * Clearing is done by refreshing each adapter that exists.
     */
    public void clearSelection() {
        clearSelectionIn(monthPager);
        clearSelectionIn(weekPager);
    }

    private void clearSelectionIn(CalendarPager<?> pager) {
        final CalendarPagerAdapter adapter = pager.getCalendarPagerAdapter();

        if(adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Only an AppBarLayout parent is handled: this view copies its fitsSystemWindows flag,
     * subscribes to its offsets and asks for insets again so the copied flag takes effect.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) parent;
            ViewCompat.setFitsSystemWindows(this, ViewCompat.getFitsSystemWindows(appBarLayout));
            appBarLayout.addOnOffsetChangedListener(offsetListener);
            ViewCompat.requestApplyInsets(this);
        }
    }

    /**
     * The listener is removed before super runs, while getParent() still returns the app bar it
     * was added to.
     */
    @Override
    protected void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Rejecting every other params type makes FrameLayout convert them through
     * generateLayoutParams(p), so the casts to CalendarLayoutParams in the offset listener hold
     * for all children.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CollapsingCalendarView.CalendarLayoutParams;
    }

    @Override
    protected CollapsingCalendarView.CalendarLayoutParams generateDefaultLayoutParams() {
        return new CollapsingCalendarView.CalendarLayoutParams(CollapsingCalendarView.CalendarLayoutParams.MATCH_PARENT, CollapsingCalendarView.CalendarLayoutParams.MATCH_PARENT);
    }

    @Override
    public CollapsingCalendarView.CalendarLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CollapsingCalendarView.CalendarLayoutParams(this.getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return toLayoutParams(p);
    }

    protected CollapsingCalendarView.CalendarLayoutParams toLayoutParams(ViewGroup.LayoutParams lp) {
        return new CollapsingCalendarView.CalendarLayoutParams(lp);
    }

    /**
     * Adds nothing to FrameLayout.LayoutParams; it exists so checkLayoutParams can require this
     * exact type.
     */
    public static class CalendarLayoutParams extends FrameLayout.LayoutParams {
        public CalendarLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public CalendarLayoutParams(int width, int height) {
            super(width, height);
        }

        public CalendarLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }

    /**
     * Tracks the app bar offset between calls to compute how far the month pager must shift, and
     * decides which pager is visible. AppBarLayout reports 0 when fully expanded and negative
     * values as it scrolls up.
     */
    private class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        private int previousScrollRange;
        /**
         * The offset from the previous call; the difference to the new offset gives the scroll
         * step.
         */
        private int previousOffset;
        /**
         * The week pager's selected date, captured when switching back to the month pager and
         * cleared once the bar is fully expanded.
         */
        private Calendar pendingDate;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // Both pagers are created in setup(), so this only guards against their fields being
            // null.
            if (monthPager == null || weekPager == null)
                return;

            // Setting up heights
            final int maxCollapsingHeight = Math.max(getHeight(), getMeasuredHeight());
            // The view counts as collapsed when its height plus the offset equals this minimum;
            // for height 600 and minimum 100 that is offset -500.
            final int minCollapsingHeight = ViewCompat.getMinimumHeight(CollapsingCalendarView.this);

            // When CollapsingCalendarView is not fully collapsed, we should change the visible calendarView
            // from weekPager back to monthPager.
            boolean changedView = false;
            // Any offset other than the fully collapsed one means the month pager should be
            // showing.
            if (maxCollapsingHeight + i != minCollapsingHeight) {
                // It's just for normal collapsing and not collapsed
                if (weekPager.getVisibility() == View.VISIBLE) {
                    // Captured before hiding the week pager so the month pager's anchor row is the
                    // week's selected date.
                    pendingDate = getAdapterDate(weekPager);

                    weekPager.setVisibility(View.GONE);
                    monthPager.setVisibility(View.VISIBLE);

                    // Passing null makes syncSelection use the week pager's selected date.
                    syncSelection(weekPager, monthPager, null);

                    changedView = true;
                }
            }

            final CalendarPagerAdapter monthAdapter = monthPager.getCalendarPagerAdapter();

            // The scroll range is how far the bar may scroll before the anchor row reaches the
            // top; it stays 0 when there is no adapter.
            int currentScrollRange = 0;
            if(monthAdapter != null) {
                View anchor;

                if (pendingDate != null){
                    anchor = monthAdapter.getCurrentViewOf(pendingDate);
                }else{
                    anchor = monthAdapter.getCurrentView();
                }

                if (anchor != null) {
                    // Half the spacing is taken off the row's top; with anchor top 208 and spacing
                    // 8 the range is 204.
                    currentScrollRange = anchor.getTop() - (cellSpacing / 2);
                }

                // A zero range, such as when no anchor view exists yet or it sits at the very top,
                // falls back to counting rows.
                if(currentScrollRange == 0){
                    int monthCells;
                    if (pendingDate != null){
                        monthCells = monthAdapter.getCurrentPositionOf(pendingDate);
                    }else{
                        monthCells = monthAdapter.getCurrentItemWidth();
                    }
                    if(monthCells > 0) {
                        int sc = monthAdapter.getCurrentItemHeight() * monthCells;
                        // Each row adds its height plus one spacing; with 3 rows, row height 50
                        // and spacing 8 the range is 150 + 24 = 174.
                        currentScrollRange = sc + (monthCells * cellSpacing);
                    }
                }
            }

            // Transform the sliding when selected View on monthPager are not the same as weekPager
            // This happens when we change the weekPager to monthPager
            if (changedView && previousOffset < 0) {
                // After swapping from the week pager mid-scroll, the margin is reset so the anchor
                // row lines up with where the week row was; with height 600, minimum 100 and range
                // 204 the margin becomes 296.
                CalendarLayoutParams lp = (CalendarLayoutParams) monthPager.getLayoutParams();
                lp.topMargin = -currentScrollRange + (maxCollapsingHeight - minCollapsingHeight);
                monthPager.setLayoutParams(lp);
            }

            /*
                Calculating the sliding
            */
            // Swapping up the calendar height
            if (i < previousOffset) {
                // Scrolling up moves the month pager only once the offset reaches the anchor row's
                // range; before that the row is still scrolling into place.
                if (Math.abs(i) >= currentScrollRange) {
                    // Already past the range, so the whole step is added; with previous -210 and
                    // new -220 the margin grows by 10.
                    if (Math.abs(previousOffset) > currentScrollRange) {
                        CalendarLayoutParams lp = (CalendarLayoutParams) monthPager.getLayoutParams();
                        lp.height = maxCollapsingHeight;
                        lp.topMargin = lp.topMargin + (previousOffset - i);
                        monthPager.setLayoutParams(lp);
                    }else{
                        // The range is crossed during this step, so only the overshoot is added;
                        // with range 204, previous -200 and new -210 the margin grows by 6.
                        CalendarLayoutParams lp = (CalendarLayoutParams) monthPager.getLayoutParams();
                        lp.height = maxCollapsingHeight;
                        lp.topMargin = lp.topMargin + (-currentScrollRange - i);
                        monthPager.setLayoutParams(lp);
                    }
                }
            }
            // Swapping down the calendar height
            else if (i > previousOffset) {
                // Scrolling down undoes the margin only while the previous offset was beyond the
                // range, mirroring the upward case.
                if (Math.abs(previousOffset) >= currentScrollRange) {
                    // Both offsets are past the range, so the step is subtracted; with previous
                    // -210 and new -200 the margin shrinks by 10.
                    if (Math.abs(i) > currentScrollRange) {
                        CalendarLayoutParams lp = (CalendarLayoutParams) monthPager.getLayoutParams();
                        lp.height = maxCollapsingHeight;
                        lp.topMargin = lp.topMargin + (previousOffset - i);
                        monthPager.setLayoutParams(lp);
                    }else{
                        CalendarLayoutParams lp = (CalendarLayoutParams) monthPager.getLayoutParams();
                        lp.height = maxCollapsingHeight;
                        // The range is crossed back during this step, so only the part beyond the
                        // range is removed; with range 204 and previous -210 the margin shrinks by
                        // 6.
                        lp.topMargin = lp.topMargin + (previousOffset + currentScrollRange);
                        monthPager.setLayoutParams(lp);
                    }
                }
            }
            /*
                End of Calculating the sliding
            */

            // When CollapsingCalendarView is collapsed, we should change the visible calendarView
            // from monthPager to weekPager.
            if (maxCollapsingHeight + i == minCollapsingHeight) {
                // Swaps only once per collapse, since after the first call the week pager is no
                // longer GONE.
                if (weekPager.getVisibility() == View.GONE) {

                    monthPager.setVisibility(View.GONE);
                    weekPager.setVisibility(View.VISIBLE);

                    // The week pager moves to pendingDate when set, otherwise to the month pager's
                    // selected date.
                    syncSelection(monthPager, weekPager, pendingDate);
                }
            }

            // Full expansion ends the swap cycle, so the next anchor comes from the month
            // adapter's current view again.
            if (i == 0) {
                pendingDate = null;
            }

            // Stored after all branches so the next call measures its step against this offset.
            previousScrollRange = currentScrollRange;
            previousOffset = i;
        }

        /**
         * Returns null before apply() has created an adapter, which leaves pendingDate empty.
         */
        private Calendar getAdapterDate(CalendarPager<?> pager) {
            final CalendarPagerAdapter adapter = pager.getCalendarPagerAdapter();

            if (adapter != null){
                return adapter.getSelectedDate();
            }else{
                return null;
            }
        }

        /**
         * Returns without moving when either adapter is missing or no date can be found.
         */
        private void syncSelection(CalendarPager<?> source, CalendarPager<?> target, Calendar newDate) {
            final CalendarPagerAdapter sourceAdapter = source.getCalendarPagerAdapter();
            final CalendarPagerAdapter targetAdapter = target.getCalendarPagerAdapter();

            if(sourceAdapter == null || targetAdapter == null) return;

            // Move the target to the given date, or to the source's selected date if none is given
            Calendar date = newDate;

            if(date == null) {
                date = sourceAdapter.getSelectedDate();
            }

            if(date != null) {
                final int moveTo = targetAdapter.getPositionForDate(date);

                // A position of -1 means the target adapter has no page for that date, so the
                // target stays where it is.
                if(moveTo != -1) {
                    target.setCurrentItem(moveTo, false);
                }
            }
        }
    }

    /**
     * Date events from the month pager reach the outer callback only while the week pager is
     * hidden, so a selection is reported by the visible pager alone.
     */
    private CalendarPagerAdapter.CalendarCallback monthListener = new CalendarPagerAdapter.CalendarCallback() {
        @Override
        public void onDateSelected(CalendarPager<?> view, Calendar date) {
            // Works only when monthPager is the visible one
            if(weekPager.getVisibility() == View.GONE){
                if (callback != null) {
                    callback.onDateSelected(view, date);
                }
            }
        }

        @Override
        public void onDateSelectedAnimated(CalendarPager<?> view, Calendar date, boolean animate) {
            // Works only when monthPager is the visible one
            if(weekPager.getVisibility() == View.GONE){
                // An animated selection also moves the hidden week pager to that date without
                // animation, keeping both pagers on the same date.
                if(animate) {
                    final CalendarPagerAdapter adapter = weekPager.getCalendarPagerAdapter();
                    if(adapter != null) {
                        adapter.scrollTo(date, false);
                    }
                }

                if (callback != null) {
                    callback.onDateSelectedAnimated(view, date, animate);
                }
            }
        }
    };

    /**
     * Keeps the week pager on the page holding the date of the month page just selected.
     */
    private ViewPager.OnPageChangeListener monthPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Works only when monthPager is the visible one
            if(weekPager.getVisibility() == View.GONE){
                final CalendarPagerAdapter adapter = monthPager.getCalendarPagerAdapter();
                final CalendarPagerAdapter weekAdapter = weekPager.getCalendarPagerAdapter();

                if(adapter == null || weekAdapter == null) return;

                final Calendar date = adapter.getDateAt(i);

                //if we are scrolling monthPager, the weekPager must follow it
                if(date != null) {
                    // Moves without animation because the week pager is hidden while this branch
                    // runs.
                    weekPager.setCurrentItem(weekAdapter.getPositionForDate(date), false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Mirrors monthListener: events pass on only while the week pager is showing, and animated
     * selections also move the month pager.
     */
    private CalendarPagerAdapter.CalendarCallback weekListener = new CalendarPagerAdapter.CalendarCallback() {
        @Override
        public void onDateSelected(CalendarPager<?> view, Calendar date) {
            // Works only when weekPager is the visible one
            if(weekPager.getVisibility() == View.VISIBLE){
                if (callback != null) {
                    callback.onDateSelected(view, date);
                }
            }
        }

        @Override
        public void onDateSelectedAnimated(CalendarPager<?> view, Calendar date, boolean animate) {
            // Works only when weekPager is the visible one
            if(weekPager.getVisibility() == View.VISIBLE){
                if(animate) {
                    final CalendarPagerAdapter adapter = monthPager.getCalendarPagerAdapter();
                    if(adapter != null) {
                        adapter.scrollTo(date, false);
                    }
                }

                if (callback != null) {
                    callback.onDateSelectedAnimated(view, date, animate);
                }
            }
        }
    };

    /**
     * Mirrors monthPageListener: while the week pager is visible, each selected week page moves
     * the month pager to the page holding that date.
     */
    private ViewPager.OnPageChangeListener weekPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Works only when weekPager is the visible one
            if(weekPager.getVisibility() == View.VISIBLE){
                weekPosition = i;
                final CalendarMonthAdapter adapter = monthPager.getCalendarPagerAdapter();
                final CalendarPagerAdapter weekAdapter = weekPager.getCalendarPagerAdapter();

                if(adapter == null || weekAdapter == null) return;

                final Calendar date = weekAdapter.getDateAt(i);

                //if we are scrolling weekPager, the monthPager must follow it
                if(date != null) {
                    monthPager.setCurrentItem(adapter.getPositionForDate(date), false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
