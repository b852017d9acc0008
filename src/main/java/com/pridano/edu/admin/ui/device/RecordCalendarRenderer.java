/*
 * Draws each day cell of the calendar and colours it from two sets of days supplied by the
 * fragment: days with records and days that were committed. setRecords indexes both lists by a
 * yyyy-MM-dd key, and bindDay looks up the cell's day under the same key to choose background and
 * text colour. clear empties both maps before new data is set.
 */
package com.pridano.edu.admin.ui.device;

import android.content.Context;
import android.edu.admin.business.domain.TinyRecordDate;
import android.ui.calendar.CalendarView;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecordCalendarRenderer extends CalendarView.DayRenderer {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

    /**
     * Keyed by formatted day, so several entries for one day collapse into the last one indexed.
     */
    private final Map<String, TinyRecordDate> recordDays = new HashMap<>();
    private final Map<String, TinyRecordDate> commitDays = new HashMap<>();

    private final Context context;

    RecordCalendarRenderer(Context context) {
        this.context = context;
    }

    public final void clear() {
        recordDays.clear();
        commitDays.clear();
    }

    void setRecords(List<TinyRecordDate> days, List<TinyRecordDate> commitDays) {
        // Adds to the maps without clearing them; callers clear first.
        indexByDate(days, recordDays);
        indexByDate(commitDays, this.commitDays);
    }

    private void indexByDate(List<TinyRecordDate> days, Map<String, TinyRecordDate> indexer) {
        if (!ListUtils.isNullOrEmpty(days)) {
            for (TinyRecordDate date : days) {
                // date.day is read as epoch milliseconds and formatted in the device time zone,
                // the same way bindDay builds its lookup key.
                indexer.put(DATE_FORMAT.format(new Date(date.day)), date);
            }
        }
    }

    @Override
    public View createDayView(Context context, ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_calendar_renderer, container, false);
    }

    @Override
    public void bindDay(View renderer, Calendar calendarFrom, Calendar calendarTo, Calendar current, Calendar expecting) {
        // isInRange comes from the parent renderer; days outside the range get faded text and no
        // marks.
        boolean inBounds = isInRange(calendarFrom, calendarTo, expecting);
        // Exact millisecond equality, so the current day must share the expecting day's time of
        // day to be highlighted.
        boolean isCurrent = expecting.getTimeInMillis() == current.getTimeInMillis();
        TinyRecordDate record = recordDays.get(DATE_FORMAT.format(new Date(expecting.getTimeInMillis())));
        TinyRecordDate commit = commitDays.get(DATE_FORMAT.format(new Date(expecting.getTimeInMillis())));

        TextView dayLabel = (TextView) renderer.findViewById(R.id.text);
        dayLabel.setText(getDayLabel(expecting));

        // Priority inside the range: the current day first, then committed days, then days with
        // records in red text, otherwise plain.
        if (inBounds) {
            if (isCurrent) {
                dayLabel.setBackgroundResource(R.drawable.bg_record_calendar_s);
                dayLabel.setTextColor(renderer.getResources().getColor(R.color.white));
            } else {
                if (commit != null) {
                    dayLabel.setBackgroundResource(R.drawable.icon_calendar_past);
                    dayLabel.setTextColor(renderer.getResources().getColor(R.color.palette_primary_text_color));
                } else {
                    dayLabel.setBackgroundColor(renderer.getResources().getColor(R.color.palette_transparent));
                    dayLabel.setTextColor(renderer.getResources().getColor(record != null ? R.color.color_ff4545 : R.color.palette_primary_text_color));
                }
            }
        } else {
            dayLabel.setBackgroundColor(renderer.getResources().getColor(R.color.palette_transparent));
            dayLabel.setTextColor(renderer.getResources().getColor(R.color.palette_quaternary_text_color));
        }
    }
}
