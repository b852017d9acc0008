/*
 * Shows a bottom-sheet dialog with two tabs, a month calendar for the date and a 24-hour
 * TimePicker whose minute wheel has only two positions, 00 and 30. Both widgets write into the one
 * shared `calendar` field: the calendar callback sets year, month and day and relabels tab 0, and
 * the time listener sets hour and minute and relabels tab 1. The confirm button hands a copy of
 * that value to `DateSelectListener` and dismisses the dialog. `setTimeMillis` may be called
 * before the dialog is created to seed the value; otherwise `onCreate` seeds it with the current
 * time. Each `show()` returns to the date tab and pushes the stored hour and minute back into the
 * picker.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.ui.calendar.CalendarDecorView;
import android.ui.calendar.CalendarPager;
import android.ui.calendar.CalendarPagerAdapter;
import android.ui.calendar.month.CalendarMonthViewPager;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.ui.tab.TabAdapter.Tab;
import android.ui.tab.TabAdapter.TabItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择对话框
 */
public class DateTimePickerDialog extends BottomSheetDialog {
    /**
     * Pattern for the tab 0 label: four-digit year, month and day joined by hyphens. It is used
     * only from the calendar callback.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

    /**
     * The one selected value shared by every callback. Once seeded by `setTimeMillis`, its minute
     * is always 0 or 30, because both writers map minutes through `floorToHalfHour` or
     * `minuteFromIndex`.
     */
    private final Calendar calendar = Calendar.getInstance();

    private TabAdapter<TabItem, TextTabItem> tabLayout;
    private CalendarDecorView calendarDecorView;
    private CalendarMonthViewPager monthPager;
    private TimePicker timePicker;
    private View datePickerView;
    private DateSelectListener dateListener;
    /**
     * Set by `setTimeMillis` so that `onCreate` does not overwrite a time the caller supplied
     * before the dialog was first shown.
     */
    private boolean timeSet;

    public DateTimePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker);

        // tab layout
        tabLayout = TabAdapter.create((LinearTabStrip) findViewById(R.id.tab_strip));
        // `prepareTabs(2)` creates exactly two tabs. Index 0 is the date and index 1 is the time,
        // and `getTab(0)` and `getTab(1)` in the listeners depend on that order.
        tabLayout.setTabListener(tabListener);
        tabLayout.setTabRenderer(tabAdapter);
        tabLayout.prepareTabs(2);
        findViewById(R.id.opt_confirm).setOnClickListener(confirmClickListener);

        datePickerView = findViewById(R.id.date_picker);

        // 绘制界面
        calendarDecorView = (CalendarDecorView) findViewById(R.id.calendar_decor_view);
        // `Calendar.SUNDAY` equals 1, so this decor header and the month pager below both start
        // their week on Sunday.
        calendarDecorView.createDecorAdapter()
                .setFirstDayOfWeek(1)
                .setRenderer(new CalendarDecorAdapter())
                .apply();

        monthPager = (CalendarMonthViewPager) findViewById(R.id.calendar_month_viewpager);
        // The min and max bound the range of months the pager can show, and `calendarListener`
        // receives the taps on days.
        monthPager.createAdapter()
                .setCellPaddingRes(R.dimen.calendar_border_decor_vertical)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinDate(1970, 1, 1)
                .setMaxDate(2170, 12, 31)
                .setCallback(calendarListener)
                .setRendererAdapter(new CalendarDayRenderer())
                .apply();

        timePicker = (TimePicker) findViewById(R.id.time_picker);
        // In 24-hour mode the hour given to `timeChangeListener` runs from 0 to 23, which matches
        // `Calendar.HOUR_OF_DAY` directly.
        timePicker.setIs24HourView(Boolean.TRUE);
        timePicker.setOnTimeChangedListener(timeChangeListener);

        // Each lookup may return null, for example when the platform uses a clock-face picker, and
        // `styleNumberPicker` then does nothing for that wheel.
        styleNumberPicker(findHourPicker(timePicker));
        styleNumberPicker(findMinutePicker(timePicker));
        styleNumberPicker(findAmPmPicker(timePicker));
        // Turns the minute wheel into a two-value index (0 or 1), so every minute the TimePicker
        // reports afterwards is an index, not a real minute.
        configureMinutePicker(findMinutePicker(timePicker));

        // Unless setTimeMillis was called first, starts at the current time floored to the half
        // hour, e.g. 10:47 becomes 10:30.
        if (!timeSet) {
            setTimeMillis(System.currentTimeMillis());
        }
    }

    /**
     * Get hour picker
     * @param picker Time picker
     * @return Hour picker (Number picker)
     */
    private NumberPicker findHourPicker(TimePicker picker) {
        // Finds the internal wheel by resource name, first under the `android` package and then
        // under `com.android.internal`. It returns null unless the view found is a NumberPicker.
        // The minute and am/pm lookups below work the same way.
        View hourPicker = picker.findViewById(getContext().getResources().getIdentifier("hour", "id", "android"));
        if (hourPicker == null) {
            hourPicker = picker.findViewById(getContext().getResources().getIdentifier("hour", "id", "com.android.internal"));
        }
        if (hourPicker != null && hourPicker instanceof NumberPicker) {
            return (NumberPicker) hourPicker;
        }
        return null;
    }

    /**
     * Get minute picker
     * @param picker Time picker
     * @return Minute picker (Number picker)
     */
    private NumberPicker findMinutePicker(TimePicker picker) {
        View minutePicker = picker.findViewById(getContext().getResources().getIdentifier("minute", "id", "android"));
        if (minutePicker == null) {
            minutePicker = picker.findViewById(getContext().getResources().getIdentifier("minute", "id", "com.android.internal"));
        }
        if (minutePicker != null && minutePicker instanceof NumberPicker) {
            return (NumberPicker) minutePicker;
        }
        return null;
    }

    /**
     * Get am_pm picker
     * @param picker Time picker
     * @return Am pm picker (Number picker)
     */
    private NumberPicker findAmPmPicker(TimePicker picker) {
        View amPmPicker = picker.findViewById(getContext().getResources().getIdentifier("amPm", "id", "android"));
        if (amPmPicker == null) {
            amPmPicker = picker.findViewById(getContext().getResources().getIdentifier("amPm", "id", "com.android.internal"));
        }
        if (amPmPicker != null && amPmPicker instanceof NumberPicker) {
            return (NumberPicker) amPmPicker;
        }
        return null;
    }

    /**
     * Style (divider color, not clickable) number picker
     * @param picker Number picker
     */
    private void styleNumberPicker(NumberPicker picker) {
        if (picker != null) {
            // Stops the wheel wrapping around, so for example the hour cannot scroll from 23 past
            // the end to 0.
            picker.setWrapSelectorWheel(false);

            UiUtils.makeNumberPickerReadOnly(picker);
            // Paints the wheel's divider lines with the palette primary color.
            UiUtils.setPickerDividerDrawable(picker, new ColorDrawable(picker.getResources().getColor(R.color.palette_primary_color)));
        }
    }

    private void configureMinutePicker(NumberPicker minutePicker) {
        if (minutePicker != null) {
            minutePicker.setMinValue(0);
            // With a range of 0 to 1 the wheel has two positions, and the formatter below renders
            // them as minutes.
            minutePicker.setMaxValue(1);
            minutePicker.setOnLongPressUpdateInterval(300);
            // Index 0 displays as "00" and index 1 as "30". The default branch only prints the raw
            // number and is unreachable with the range set above.
            minutePicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    String result = null;
                    switch (value) {
                        case 0: {
                            result = "00";
                            break;
                        }
                        case 1: {
                            result = "30";
                            break;
                        }
                        default: {
                            result = String.valueOf(value);
                            break;
                        }
                    }
                    return result;
                }
            });
            // Pushes the chosen index into the TimePicker and calls `timeChangeListener` directly,
            // so the stored minute and the tab 1 label follow the wheel.
            minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Detaches this listener while `setMinute` runs, so any value change it
                    // triggers on the wheel does not re-enter here. It is reattached at the end.
                    picker.setOnValueChangedListener(null);
                    if (timePicker != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            timePicker.setMinute(newVal);
                        } else {
                            timePicker.setCurrentMinute(newVal);
                        }
                    }
                    if (timeChangeListener != null) {
                        // The hour comes from `calendar`, which holds the last hour delivered
                        // through `timeChangeListener`, rather than being read back from the
                        // picker.
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        timeChangeListener.onTimeChanged(timePicker, hour, newVal);
                    }
                    picker.setOnValueChangedListener(this);
                }
            });
        }
    }

    /**
     * Maps 0–29 to 0 and 30–59 to 30; for example 15 becomes 0 and 59 becomes 30.
     */
    private int floorToHalfHour(int minutes) {
        return minutes < 30 ? 0 : 30;
    }

    /**
     * Converts a minute-wheel index back to real minutes: 1 gives 30 and anything else gives 0.
     */
    private int minuteFromIndex(int minuteIndex) {
        return minuteIndex == 1 ? 30 : 0;
    }

    /**
     * Converts real minutes to a wheel index. For example 30 and 45 both give 1 and 29 gives 0, so
     * it agrees with `floorToHalfHour`.
     */
    private int indexFromMinute(int minute) {
        return minute >= 30 ? 1 : 0;
    }

    @Override
    public void show() {
        // `super.show()` creates the dialog on its first call, which runs `onCreate`, so the view
        // fields checked below are filled after it.
        super.show();

        // 跳转日期页面
        if (tabLayout != null) {
            // Every showing starts on the date tab, whatever tab was open when the dialog was last
            // dismissed.
            tabLayout.selectTabAt(0, true);
        }

        // 跳转至今天日期
        if (monthPager != null) {
            monthPager.getCalendarPagerAdapter().scrollToToday(false);
        }

        // 选中
        if (tabLayout != null && timePicker != null && timeChangeListener != null) {
            // Example: a stored 14:30 sets the picker to hour 14 and minute index 1, then the
            // listener receives (14, 1), stores 14:30 and labels tab 1 "14:30".
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(hour);
                timePicker.setMinute(indexFromMinute(minute));
            } else {
                timePicker.setCurrentHour(hour);
                timePicker.setCurrentMinute(indexFromMinute(minute));
            }
            // Invoked directly so that the stored minute and the tab 1 label are set even when the
            // picker values did not change and it raised no event.
            timeChangeListener.onTimeChanged(timePicker, hour, indexFromMinute(minute));
        }
    }

    /**
     * Example: 09:15:42.500 is stored as 09:00:00.000. If called after the dialog is already
     * showing, the picker reflects the new time only on the next `show()`.
     */
    public void setTimeMillis(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        cal.set(Calendar.MINUTE, floorToHalfHour(cal.get(Calendar.MINUTE)));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Copies the value into the existing `calendar` instead of replacing it, because that
        // field is final and shared by the listeners.
        calendar.setTimeInMillis(cal.getTimeInMillis());
        timeSet = true;
    }

    public void setDateListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * 选项卡监听器
     */
    private TabAdapter.TabStateListener<TabItem, TextTabItem> tabListener = new TabAdapter.TabStateListener<TabItem, TextTabItem>() {
        @Override
        public void onTabPreSelect(Tab<TabItem, TextTabItem> tab, boolean fromUser, TabItem currentItem) {
            ;
        }

        @Override
        public void onTabSelected(Tab<TabItem, TextTabItem> tab, boolean fromUser, TabItem currentItem) {
            // Only selections marked `fromUser` swap the views: tab 0 shows the date view and
            // hides the picker, and tab 1 does the reverse. INVISIBLE keeps both views laid out,
            // so the sheet keeps its size when switching.
            if (fromUser) {
                switch (tab.getPosition()) {
                    case 0: {
                        if (datePickerView != null) {
                            datePickerView.setVisibility(View.VISIBLE);
                        }
                        if (timePicker != null) {
                            timePicker.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                    case 1: {
                        if (datePickerView != null) {
                            datePickerView.setVisibility(View.INVISIBLE);
                        }
                        if (timePicker != null) {
                            timePicker.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(Tab<TabItem, TextTabItem> tab, boolean fromUser, TabItem currentItem) {
            ;
        }

        @Override
        public void onTabReselected(Tab<TabItem, TextTabItem> tab, boolean fromUser, TabItem currentItem) {
            ;
        }
    };

    /**
     * Renders each tab from `adapter_tab_dialog_time_picker` and writes the `TextTabItem` text
     * into its `text` view.
     */
    private TabAdapter.TabViewRenderer<TabItem, TextTabItem> tabAdapter = new TabAdapter.SelectableTabRenderer<TabItem, TextTabItem>() {
        @Override
        public Tab<TabItem, TextTabItem> resolveTab(Tab<TabItem, TextTabItem> tab) {
            return tab;
        }

        @Override
        public View createTabView(Context context, Tab<TabItem, TextTabItem> tab, View contentView, ViewGroup viewGroup) {
            // Inflates only when no view is passed in for reuse, then stretches it to the full
            // width.
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.adapter_tab_dialog_time_picker, viewGroup, false);
                contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return contentView;
        }

        @Override
        public void bindTabData(Context context, Tab<TabItem, TextTabItem> tab, View tabView, TextTabItem extra) {
            super.bindTabData(context, tab, tabView, extra);

            TextView title = (TextView) tabView.findViewById(R.id.text);
            title.setText(extra.text);
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.opt_confirm: {
                    if (dateListener != null) {
                        // 复制
                        Calendar instance = Calendar.getInstance();
                        // Hands over a copy, so the receiver can change it without altering the
                        // dialog's stored value.
                        instance.setTimeInMillis(calendar.getTimeInMillis());
                        dateListener.onDateSelected(instance);
                    }
                    // Dismisses even when no listener is set, so the button always closes the
                    // dialog.
                    dismiss();
                    break;
                }
            }
        }
    };

    private CalendarPagerAdapter.CalendarCallback calendarListener = new CalendarPagerAdapter.CalendarCallback() {
        @Override
        public void onDateSelected(CalendarPager<?> calendarPager, Calendar date) {
            // Do nothing...
        }

        @Override
        public void onDateSelectedAnimated(CalendarPager<?> calendarPager, Calendar date, boolean isCurrentMonth) {
            // This three-argument `set` replaces only year, month and day, so the previously
            // chosen hour and minute survive a date change.
            calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

            if (tabLayout != null) {
                // Relabels the date tab with the chosen day in `dateFormat`'s pattern.
                tabLayout.getTab(0).setData(new TextTabItem(dateFormat.format(new Date(date.getTimeInMillis()))));
            }
            // Picking a day inside the displayed month moves on to the time tab.
            if (isCurrentMonth) {
                tabLayout.selectTabAt(1, true);
            }
        }
    };

    /**
     * The `minute` argument is the two-position wheel index, so it is converted with
     * `minuteFromIndex` both for storage and for the label.
     */
    private TimePicker.OnTimeChangedListener timeChangeListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minuteFromIndex(minute));

            if (tabLayout != null) {
                // Example: (9, 1) stores 09:30 and labels tab 1 "09:30".
                tabLayout.getTab(1).setData(new TextTabItem(String.format(Locale.SIMPLIFIED_CHINESE, "%1$02d:%2$02d", hourOfDay, minuteFromIndex(minute))));
            }
        }
    };

    /**
     * Receives a copy of the selected date and time when the confirm button is pressed.
     */
    public interface DateSelectListener {
        public void onDateSelected(Calendar instance);
    }
}
