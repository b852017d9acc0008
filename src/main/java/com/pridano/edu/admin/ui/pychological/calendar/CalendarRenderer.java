/*
 * Draws each day cell of a month calendar: the day number, a background and one or two student
 * names. The background depends on whether the day is in range, is the highlighted day, is today
 * or has an appointment record. Records are kept in a map keyed by their day as yyyy-MM-dd text.
 * cacheCalendars fills the map and bindDay reads it with the same format, so a record lands on its
 * cell whatever time of day its applyDate holds. When a day has three or more students, a tap on
 * its more area passes the remaining students to the registered listener.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.psy.TeacherCalendar;
import android.ui.calendar.CalendarView;
import android.ui.calendar.util.CalendarUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 自定义日历展示
 */
public class CalendarRenderer extends CalendarView.DayRenderer {

	/**
	 * cacheCalendars and bindDay both format keys with this one pattern; if either changed its
	 * format, lookups would miss. Being static, it is shared by every renderer instance.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

	private MoreClickListener listener;
	private final Context context;
	/**
	 * Holds at most one record per day: a later item with the same day key replaces an earlier
	 * one.
	 */
	private final Map<String, TeacherCalendar> teacherCalendars
			= new HashMap<>();

	CalendarRenderer(Context context) {
		this.context = context;
	}

	/**
	 * clear is the only way to drop entries; cacheCalendars only adds or overwrites.
	 */
	public final void clear() {
		teacherCalendars.clear();
	}

	/**
	 * Each item's applyDate is read as epoch milliseconds and reduced to its day key. A null or
	 * empty list leaves the map unchanged.
	 */
	void cacheCalendars(Calendar calendar, List<TeacherCalendar> data) {

		if (!ListUtils.isNullOrEmpty(data)) {
			for (TeacherCalendar item : data) {
				teacherCalendars.put(dateFormat
						.format(new Date(item.applyDate)), item);
			}
		}
	}

	public void setListener(MoreClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View createDayView(Context context,ViewGroup parent) {
		return LayoutInflater.from(context)
				.inflate(R.layout.adapter_calendar_psy_render, parent, false);
	}

	@Override
	public void bindDay(View view, Calendar min, Calendar max, Calendar today, Calendar day) {

		// isSelected compares exact milliseconds, so day and today must sit at the same time of
		// day to match.
		boolean isEnable = isInRange(min, max ,day);
		boolean isSelected = (day.getTimeInMillis() == today.getTimeInMillis());

		// Uses the same yyyy-MM-dd key as cacheCalendars; a day with no record yields null.
		TeacherCalendar teacherCalendar = teacherCalendars.get(
				dateFormat.format(new Date(day.getTimeInMillis())));

		final TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(getDayLabel(day));

		// For enabled days the style is picked in priority order: the highlighted day first, then
		// days with a record, then plain days. Disabled days get the empty style and skip
		// bindStudents.
		if (isEnable) {
			bindStudents(teacherCalendar, view);

			if (isSelected) {
				applySelectedStyle(textView, day, view);

			} else if(teacherCalendar != null) {
				applyFutureOrPastStyle(textView, day, view);

			} else {
				applyNormalStyle(textView, day, view);
			}

		} else {
			applyEmptyStyle(textView, view);
		}
	}

	/**
	 * {@link TextView} 今天的背景特殊处理
	 */
	private boolean isToday(Calendar calendar) {
		// Calendar.equals compares both the instant and the calendar's settings, so the day must
		// match getStartOfToday in both to count as today.
		return calendar.equals(CalendarUtils.getStartOfToday());
	}

	private void applyTodayStyle(TextView textView, boolean isSelected) {
		if (textView == null) {
			return;
		}
		// The text is removed because the today icon takes the place of the day number.
		textView.setText(null);
		textView.setBackgroundResource(isSelected
				? R.drawable.icon_today_s : R.drawable.icon_today_n);
	}

	private void applySelectedStyle(TextView textView, Calendar calendar, View view) {
		if (isToday(calendar)) {
			applyTodayStyle(textView, true);

		} else {
			textView.setBackgroundResource(R.drawable.icon_calendar_selected);
			textView.setTextColor(view.getResources().getColor(R.color.white));
		}
	}

	private void applyNormalStyle(TextView textView, Calendar calendar, View view) {
		if (isToday(calendar)) {
			applyTodayStyle(textView, false);

		} else {
			textView.setBackgroundColor(view.getResources().getColor(R.color.palette_transparent));
			textView.setTextColor(view.getResources().getColor(R.color.palette_primary_text_color));
		}
	}

	private void applyFutureOrPastStyle(TextView textView, Calendar calendar, View view) {
		if (isToday(calendar)) {
			applyTodayStyle(textView, false);

		} else if ((calendar.getTimeInMillis() > System.currentTimeMillis())) {
			textView.setBackgroundResource(R.drawable.icon_calendar_future);
			textView.setTextColor(view.getResources().getColor(R.color.color_268ef3));

		} else {
			textView.setBackgroundResource(R.drawable.icon_calendar_past);
			textView.setTextColor(view.getResources().getColor(R.color.palette_primary_text_color));
		}
	}

	private void applyEmptyStyle(TextView textView, View view) {
		if (textView != null) {

			textView.setBackgroundColor(view.getResources().getColor(R.color.palette_transparent));
			textView.setTextColor(view.getResources().getColor(R.color.palette_quaternary_text_color));
		}
	}

	/**
	 * 绑定学生 逻辑处理
	 */
	private void bindStudents(final TeacherCalendar calendar, View view) {

		// Views are looked up before the null checks. Early returns leave them hidden.
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView more = (TextView) view.findViewById(R.id.more);
		final LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.more_layout);
		final ImageView moreIcon = (ImageView) view.findViewById(R.id.icon_more);
		name.setVisibility(View.INVISIBLE);
		moreLayout.setVisibility(View.INVISIBLE);

		if (null == calendar) {
			return;
		}
		final List<Student> students = calendar.students;
		// students is read without a null check, so a record must carry a non-null list.
		if (students.isEmpty()) {
			return;
		}
		name.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
		final int count = students.size();

		// One student: only the name row shows. Two: the second name fills the more row and the
		// icon is removed. Three or more: the first name shows and the more row becomes a tappable
		// icon; with five students, the listener receives the four at indices 1 to 4.
		if (count == 1) {
			name.setText(students.get(0).name);
			moreLayout.setVisibility(View.INVISIBLE);
		} else if (count == 2) {
			name.setText(students.get(0).name);
			more.setText(students.get(1).name);
			moreIcon.setVisibility(View.GONE);

		} else {
			name.setText(students.get(0).name);
			moreIcon.setVisibility(View.VISIBLE);
			// 点击更多
			moreLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// subList is a view backed by students, so later changes to the record's
						// list show through to what the listener holds.
						listener.onMoreClick(students.subList(1, count), moreLayout, moreIcon);
					}
				}
			});
		}
	}

	/**
	 * Receives the students after the first, plus the tapped cell's more layout and icon views.
	 */
	interface MoreClickListener {

		void onMoreClick(List<Student> items, LinearLayout layout, ImageView view);
	}
}
