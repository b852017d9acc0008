/*
 * Draws each day cell of a month calendar and marks days that have records with a dot.
 * addMonthRecords stores the loaded record dates keyed by a "yyyy-MM-dd" day string, and bindDay
 * looks each day up by the same key. Today gets a highlighted background, and days outside the
 * range get grey text. Records build up across months, since nothing here removes them.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.domain.TinyRecordDate;
import android.ui.calendar.CalendarView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class RecordCalendarRenderer extends CalendarView.DayRenderer {

  /**
   * Both formats use a fixed locale, so keys are built the same way on every device. The day key
   * has to match between addMonthRecords and bindDay.
   */
  static private final SimpleDateFormat dayFormat =
    new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
  static private final SimpleDateFormat monthFormat =
    new SimpleDateFormat("yyyy-MM", Locale.SIMPLIFIED_CHINESE);

  private final List<String> monthKeys = new ArrayList<>();
  /**
   * Keyed by day string, so when two records fall on the same day only the last one added is kept.
   */
  private final Map<String, TinyRecordDate> dayRecords = new HashMap<>();

  public final void addMonthRecords(Calendar firstOfMonth,
    List<TinyRecordDate> tinyRecordDates) {

    // The month key is recorded even when the list of dates is null or empty.
    monthKeys.add(monthFormat.format(new Date(firstOfMonth.getTimeInMillis())));
    if (tinyRecordDates != null && !tinyRecordDates.isEmpty()) {
      for (TinyRecordDate tinyRecordDate : tinyRecordDates) {
        // day is read as epoch milliseconds and cut down to the date, so any time within a given
        // day maps to the same key.
        dayRecords.put(
          dayFormat.format(new Date(tinyRecordDate.day)),
          tinyRecordDate
        );
      }
    }
  }

  @Override
  public View createDayView(Context context, ViewGroup parent) {
    return LayoutInflater
      .from(context)
      .inflate(R.layout.adapter_calendar_renderer, parent, false);
  }

  @Override
  public void bindDay(View dayView, Calendar firstOfMonth,
    Calendar finalDay, Calendar startOfToday, Calendar day) {

    boolean inRange = isInRange(firstOfMonth, finalDay, day);
    // This is an exact millisecond comparison, so day counts as today only if it holds the same
    // instant as startOfToday.
    boolean isToday = day.getTimeInMillis() == startOfToday.getTimeInMillis();
    TinyRecordDate dayRecord = dayRecords.get(dayFormat.format(new Date(day.getTimeInMillis())));
    TextView textView = (TextView)dayView.findViewById(R.id.text);

    textView.setText(getDayLabel(day));

    View point = dayView.findViewById(R.id.point);
    if (inRange) {
      // Today's highlight hides the record dot even when today has records.
      if (isToday) {
        textView.setBackgroundResource(R.drawable.bg_record_calendar_s);
        textView.setTextColor(dayView.getResources().getColor(R.color.palette_white));
        point.setVisibility(View.GONE);
      } else {
        textView.setBackgroundColor(dayView.getResources().getColor(R.color.palette_transparent));
        textView.setTextColor(dayView.getResources().getColor(R.color.palette_primary_text_color));
        point.setVisibility(dayRecord != null ? View.VISIBLE : View.GONE);
      }
    } else {
      textView.setBackgroundColor(dayView.getResources().getColor(R.color.palette_transparent));
      textView.setTextColor(dayView.getResources().getColor(R.color.palette_quaternary_text_color));
    }
  }
}
