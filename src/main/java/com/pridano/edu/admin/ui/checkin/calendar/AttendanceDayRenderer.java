package com.pridano.edu.admin.ui.checkin.calendar;

import android.content.Context;
import android.edu.admin.business.domain.TinyRecordDate;
import android.ui.calendar.CalendarView;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Styles each day cell. Out-of-range days are disabled. Within range, the selected day wins, then
 * abnormal, then normal, then plain.
 */
public class AttendanceDayRenderer extends CalendarView.DayRenderer {

    //日期转化格式
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

    //异常考勤的数据源
    private final Map<String, TinyRecordDate> abnormalRecords = new HashMap<>();
    //正常的考勤的数据源
    private final Map<String, TinyRecordDate> normalRecords = new HashMap<>();

    private final Context context;

    public AttendanceDayRenderer(Context context) {
        this.context = context;
    }

    /**
     * 设置日期，分别异常和正常的数据
     *
     * @param abnormals
     * @param normals
     */
    void setRecords(List<TinyRecordDate> abnormals, List<TinyRecordDate> normals) {
        abnormalRecords.clear();
        normalRecords.clear();
        //索引记录
        indexRecords(abnormals, abnormalRecords);
        // Each call replaces the previous records. A null or empty list leaves that map empty, and
        // for a repeated day the later record wins.
        indexRecords(normals, normalRecords);
    }

    //索引记录
    private void indexRecords(List<TinyRecordDate> dates, Map<String, TinyRecordDate> map) {
        if (ListUtils.isNullOrEmpty(dates)) {
            return;
        }
        for (TinyRecordDate record : dates) {
            // record.day is read as epoch milliseconds.
            String day = dateFormat.format(new Date(record.day));
            map.put(day, record);
        }
    }

    /**
     * 创建日期的那个小格子组件
     *
     * @param context 上下文
     * @param parent  parent
     * @return 返回的视图
     */
    @Override
    public View createDayView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_calendar_renderer, parent, false);
        return view;
    }

    /**
     * 绑定日期视图
     *
     * @param dayView       视图
     * @param min           最小日期
     * @param max           最大日期
     * @param selectedDay   选择的哪一天
     * @param targetDay     要绘制的日期
     */
    @Override
    public void bindDay(View dayView, Calendar min, Calendar max, Calendar selectedDay, Calendar targetDay) {
        //是否有效区间
        boolean isEnabled = isInRange(min, max, targetDay);
        //比较是否是选择的日期
        int selected = targetDay.getTimeInMillis() == selectedDay.getTimeInMillis() ? 1 : 0;
        // A day with both an abnormal and a normal record is styled as abnormal.
        TinyRecordDate abnormal = abnormalRecords.get(dateFormat.format(new Date(targetDay.getTimeInMillis())));
        TinyRecordDate normal = normalRecords.get(dateFormat.format(new Date(targetDay.getTimeInMillis())));

        //按钮布局
        TextView day = (TextView) dayView.findViewById(R.id.text);
        //当前所选的天数
        day.setText(getDayLabel(targetDay));

        //是否是当前的那一天
        boolean isToday = isToday(targetDay);
        // Today's label replaces the day number; the plain style may clear it again.
        if (isToday) {
            day.setText(R.string.text_today);
        }

        if (isEnabled) {
            if (selected == 1) {
                //选定的那个日期,TextView 的背景图片设置为 这张图片
                applySelectedStyle(day, dayView);
            } else {
                //绑定
                applyRecordStyle(abnormal, normal, day, dayView, isToday);
            }
        } else {
            //无效的设置为无效的格式
            applyDisabledStyle(day, dayView);
        }
    }

    /**
     * 是否是当前的日期
     *
     * @param day 天
     * @return 比较当前的
     */
    private boolean isToday(Calendar day) {
        // Calendar.equals also compares time zone, leniency and week settings. targetDay must be
        // at the start of the day and built the same way as CalendarUtils builds today.
        return day.equals(CalendarUtils.getStartOfToday());
    }

    /**
     * 选择的天数的格式
     *
     * @param dayView
     * @param view
     */
    private void applySelectedStyle(TextView dayView, View view) {
        dayView.setBackgroundResource(R.drawable.bg_record_calendar_s);
        dayView.setTextColor(view.getResources().getColor(R.color.white));
    }

    /**
     * 绑定风格
     *
     * @param abnormals 异常记录
     * @param normals   正常记录
     * @param day       文本显示
     * @param dayView   需要改变
     * @param isToday   是否是当前
     */
    private void applyRecordStyle(
            TinyRecordDate abnormals,
            TinyRecordDate normals,
            TextView day,
            View dayView,
            boolean isToday) {

        if (abnormals != null) {
            //有异常的情况
            day.setBackgroundResource(R.drawable.icon_calendar_abn);
            day.setTextColor(dayView.getResources().getColor(R.color.white));
        } else if (normals != null) {
            //有记录的情况
            day.setBackgroundResource(R.drawable.icon_calendar_n);
            day.setTextColor(dayView.getResources().getColor(R.color.palette_primary_text_color));
        } else {
            //什么情况都没有
            applyPlainStyle(day, isToday, dayView);
        }
    }

    /**
     * 普通图片显示
     *
     * @param day     文本
     * @param isToday 是否是当前
     * @param view    待改变视图
     */
    private void applyPlainStyle(TextView day, boolean isToday, View view) {
        // Today without a record shows only the icon, with no text.
        if (isToday) {
            day.setText(null);
            day.setBackgroundResource(R.drawable.icon_today_n);
        } else {
            day.setBackgroundColor(view.getResources().getColor(R.color.palette_transparent));
            day.setTextColor(view.getResources().getColor(R.color.palette_primary_text_color));
        }
    }

    /**
     * 所有风格都设置无效
     *
     * @param day     文本显示
     * @param dayView 待改变视图
     */
    private void applyDisabledStyle(TextView day, View dayView) {
        if (day != null) {
            day.setBackgroundColor(dayView.getResources().getColor(R.color.palette_transparent));
            day.setTextColor(dayView.getResources().getColor(R.color.palette_quaternary_text_color));
        }
    }

    /**
     * Called from the fragment's onDestroy. The record maps are also emptied by setRecords.
     */
    public void clear() {
        abnormalRecords.clear();
        normalRecords.clear();
    }
}
