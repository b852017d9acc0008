/*
 * A RecyclerView laid out as a seven-column grid that holds one row of weekday headers. Callers
 * get a DecorAdapter from createDecorAdapter, give it a DecorRenderer that creates and fills each
 * header view, then apply it. Each of the three constructors runs the same setup, so the grid is
 * in place whether the view is built in code or inflated with attributes.
 */
package android.ui.calendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CalendarDecorView extends RecyclerView {
    public abstract static class DecorRenderer {
        public abstract View createView(Context context, ViewGroup parent);

        public abstract void bindView(View view, int pos);

        // 50 is the shortest form of the day name
        protected final String dayOfWeekName(int dayOfWeek) {
            return DateUtils.getDayOfWeekString(dayOfWeek, 50);
        }
    }

    public CalendarDecorView(Context context) {
        super(context);
        setup();
    }

    public CalendarDecorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CalendarDecorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // Seven columns, one per weekday, so the seven items DecorAdapter reports fill exactly one
        // row.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 7);
        lm.setItemPrefetchEnabled(false);
        lm.setSmoothScrollbarEnabled(true);
        setLayoutManager(lm);
    }

    public DecorAdapter createDecorAdapter() {
        return new DecorAdapter(this.getContext(), this);
    }
}
