/*
 * Fills the weekday header: createView inflates one label per column, and bindView sets it to the
 * inherited dayOfWeekName text for that column's day of week.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.content.Context;
import android.ui.calendar.CalendarDecorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.R;

public class CalendarDecorRenderer extends CalendarDecorView.DecorRenderer {

    public CalendarDecorRenderer() {
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_calendar_decor, parent, false);
    }

    @Override
    public void bindView(View view, int dayOfWeek) {
        ((TextView) view.findViewById(R.id.text)).setText(this.dayOfWeekName(dayOfWeek));
    }
}
