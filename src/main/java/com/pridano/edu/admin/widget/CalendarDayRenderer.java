/*
 * Renders one day cell of a calendar grid: createDayView inflates an empty cell and bindDay fills
 * it in for one date. The label shows a formatted month number on the first day of each month and
 * the day label otherwise. Its styling depends on two tests: whether the day lies within the
 * min/max range, and whether it is the selected date.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.ui.calendar.CalendarView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.R;

import java.util.Calendar;

public class CalendarDayRenderer extends CalendarView.DayRenderer {
    public CalendarDayRenderer() {
        super();
    }

    @Override
    public View createDayView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_calendar_renderer, parent, false);
    }

    @Override
    public void bindDay(View convertView, Calendar minDate, Calendar maxDate, Calendar selectedDate, Calendar day) {
        boolean valid = isInRange(minDate, maxDate, day);
        // Selection compares exact millisecond instants, so the selected date and the day must
        // have the same time of day (for example both at midnight) to count as equal.
        boolean selected = day.getTimeInMillis() == selectedDate.getTimeInMillis();

        TextView label = (TextView) convertView.findViewById(R.id.text);
        if (day.get(Calendar.DAY_OF_MONTH) == 1) {
            String month = convertView.getContext().getResources()
                    .getString(R.string.time_picker_month_format, day.get(Calendar.MONTH) + 1);
            label.setText(month);
        } else {
            label.setText(getDayLabel(day));
        }

        View pointView = convertView.findViewById(R.id.point);
        // Every branch below sets both the background and the text color, so a view that is bound
        // again keeps no styling from the previous day it showed.
        pointView.setVisibility(View.GONE);
        if (valid) {
            if (selected) {
                label.setBackgroundResource(R.drawable.bg_record_calendar_s);
                label.setTextColor(convertView.getResources().getColor(R.color.palette_white));
            } else {
                label.setBackgroundColor(convertView.getResources().getColor(R.color.palette_transparent));
                label.setTextColor(convertView.getResources().getColor(R.color.palette_primary_text_color));
            }
        } else {
            label.setBackgroundColor(convertView.getResources().getColor(R.color.palette_transparent));
            label.setTextColor(convertView.getResources()
                    .getColor(R.color.palette_quaternary_text_color));
        }
    }
}
