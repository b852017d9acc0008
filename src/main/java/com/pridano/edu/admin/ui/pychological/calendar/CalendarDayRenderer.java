/*
 * Draws each day cell of the month grid and marks the days that have a record. setRecords indexes
 * TinyRecordDate entries by their day, formatted as "yyyy-MM-dd". bindDay formats each cell's day
 * the same way and looks it up in that index. It then picks one of four styles: selected, has a
 * record, blank, or disabled when the day is outside the min/max range. Records accumulate across
 * setRecords calls until clear empties the index.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.content.Context;
import android.edu.admin.business.domain.TinyRecordDate;
import android.ui.calendar.CalendarView.DayRenderer;
import android.ui.calendar.util.CalendarUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarDayRenderer extends DayRenderer {

    private final Context context;
    /**
     * Keyed by the formatted day string, so a second record for the same day replaces the first.
     */
    private final Map<String, TinyRecordDate> recordsByDate = new HashMap<>();
    /**
     * Shared by all instances, and used both to build keys in setRecords and to look them up in
     * bindDay; the two must format identically or no cell will ever find its record.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);


    CalendarDayRenderer(Context context) {
        this.context = context;
    }

    public final void clear() {
        recordsByDate.clear();
    }

    /**
     * Adds to the existing map without clearing it; a null or empty list leaves the map unchanged,
     * and the date argument is not read. Each record's day is treated as epoch milliseconds and
     * reduced to a local calendar day.
     */
    public void setRecords(Calendar date, List<TinyRecordDate> records) {
        if (!ListUtils.isNullOrEmpty(records)) {
            Iterator<TinyRecordDate> iterator = records.iterator();

            while (iterator.hasNext()) {
                TinyRecordDate result = iterator.next();
                Date record = new Date(result.day);
                String key = dateFormat.format(record);
                recordsByDate.put(key, result);
            }
        }
    }

    @Override
    public View createDayView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_calendar_renderer, parent, false);
    }

    @Override
    public void bindDay(View dayView, Calendar minDate, Calendar maxDate, Calendar selectedDate, Calendar day) {
        boolean isInRange = this.isInRange(minDate, maxDate, day);
        // Exact millisecond match, so the selected Calendar must carry the same time of day as the
        // grid's day cells or no cell shows as selected.
        boolean isSelected = day.getTimeInMillis() == selectedDate.getTimeInMillis();
        Date date = new Date(day.getTimeInMillis());
        String dateStr = dateFormat.format(date);
        // Null when no record was stored for this day, which sends the cell to styleBlank.
        TinyRecordDate result = recordsByDate.get(dateStr);

        TextView text = (TextView) dayView.findViewById(R.id.text);
        text.setText(this.getDayLabel(day));
        // Selection wins over a record mark; days outside the range are greyed out.
        if (isInRange) {
            if (isSelected) {
                this.styleSelected(text, day, dayView);
            } else if (result != null) {
                this.stylePastOrFuture(text, day, dayView);
            } else {
                this.styleBlank(text, day, dayView);
            }
        } else {
            this.styleDisabled(text, dayView);
        }

    }

    private boolean isToday(Calendar day) {
        // Calendar.equals compares the instant and the calendar's settings, so day must match the
        // start-of-today value exactly.
        return day.equals(CalendarUtils.getStartOfToday());
    }

    private void styleSelected(TextView dayTextView, Calendar date, View dayView) {
        if (this.isToday(date)) {
            this.styleToday(dayTextView, true);
        } else {
            dayTextView.setBackgroundResource(R.drawable.icon_calendar_selected);
            dayTextView.setTextColor(dayView.getResources().getColor(R.color.white));
        }
    }

    private void styleToday(TextView dayTextView, boolean selected) {
        if (dayTextView != null) {
            // Drops the day number so only the today icon shows; the selected flag picks the
            // highlighted icon over the plain one.
            dayTextView.setText((CharSequence) null);
            dayTextView.setBackgroundResource(selected ? R.drawable.icon_today_s : R.drawable.icon_today_n);
        }
    }

    private void stylePastOrFuture(TextView dayTextView, Calendar date, View dayView) {
        if (this.isToday(date)) {
            this.styleToday(dayTextView, false);
        } else if (date.getTimeInMillis() > System.currentTimeMillis()) {
            dayTextView.setBackgroundResource(R.drawable.icon_calendar_future);
            dayTextView.setTextColor(dayView.getResources().getColor(R.color.color_268ef3));
        } else {
            dayTextView.setBackgroundResource(R.drawable.icon_calendar_past);
            dayTextView.setTextColor(dayView.getResources().getColor(R.color.palette_primary_text_color));
        }

    }

    private void styleBlank(TextView dayTextView, Calendar date, View dayView) {
        if (this.isToday(date)) {
            this.styleToday(dayTextView, false);
        } else {
            dayTextView.setBackgroundColor(dayView.getResources().getColor(R.color.palette_transparent));
            dayTextView.setTextColor(dayView.getResources().getColor(R.color.palette_primary_text_color));
        }
    }

    private void styleDisabled(TextView dayTextView, View dayView) {
        if (dayTextView != null) {
            dayTextView.setBackgroundColor(dayView.getResources().getColor(R.color.palette_transparent));
            dayTextView.setTextColor(dayView.getResources().getColor(R.color.palette_quaternary_text_color));
        }
    }
}
