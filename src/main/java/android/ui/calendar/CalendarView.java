/*
 * A RecyclerView that lays day cells out in a seven-column grid, with a DayRenderer building and
 * drawing each cell. createAdapter returns a CalendarAdapter tied to this view, which attaches
 * itself in apply(), and getCalendarRendererAdapter reads it back. An optional ShadeConfig is kept
 * as the grid's single item decoration.
 */
package android.ui.calendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.calendar.util.CalendarUtils;
import android.ui.decoration.ShadeConfig;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

public class CalendarView extends RecyclerView {

    /**
     * Implementations create a cell view and then fill it for a given day. minDate and maxDate are
     * the adapter's range, and isInRange checks against it inclusively.
     */
    public static abstract class DayRenderer {

        public abstract View createDayView(Context context, ViewGroup parent);

        public abstract void bindDay(View dayView, Calendar minDate, Calendar maxDate, Calendar today, Calendar day);

        protected final boolean isInRange(Calendar minDate, Calendar maxDate, Calendar currentDate) {
            return CalendarUtils.isWithinRange(minDate, maxDate, currentDate);
        }

        /**
         * Plain day-of-month number, such as "7".
         */
        protected final String getDayLabel(Calendar day) {
            return String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        }
    }

    public CalendarView(Context context) {
        super(context);
        setup();
    }

    private void setup() {
        // One column per weekday
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        setLayoutManager(layoutManager);
    }

    private ShadeConfig shadeConfig;

    /**
     * Sets the decoration of the day cells, replacing the one set before. Null removes it.
     */
    public void setShadeConfig(ShadeConfig config) {
        if (shadeConfig != null) {
            removeItemDecoration(shadeConfig);
        }
        shadeConfig = config;
        if (config != null) {
            addItemDecoration(config);
        }
    }

    public CalendarAdapter createAdapter() {
        return new CalendarAdapter(getContext(), this);
    }

    /**
     * Null when no adapter is set or the adapter is of another type.
     */
    public CalendarAdapter getCalendarRendererAdapter() {
        RecyclerView.Adapter adapter = getAdapter();
        return adapter != null && adapter instanceof CalendarAdapter ? (CalendarAdapter) adapter : null;
    }
}
