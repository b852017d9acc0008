/*
 * Shows a reference time as text whose form depends on how long ago it was. While the view is both
 * started and visible, it rewrites the text every minute so that labels like today's time or the
 * weekday roll over. setReferenceTime stores the time and redraws at once. start, stop and the
 * window callbacks all feed updateTicking, which either begins or cancels a Handler message that
 * reposts itself.
 */
package android.ui.useful;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * TextView,
 * 如果日期是今天，则显示时间.
 * 如果日期是昨天，则显示 “昨天” 和时间
 * 如果日期在七天内，则显示星期和时间 如：星期一 12:30
 * 如果日期时本年，则显示 月份-日期 时间 如：03-10 12:30
 * 如果日期超过本年，则显示 年份-月份-日期 时间 如：2015-08-01 12:30
 */
public class ChatTimeTextView extends TextView {

    /**
     * These formatters are shared by every instance and use the default locale. For example, the
     * month-day pattern gives 03-10 12:30.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Until setReferenceTime is called, this holds the moment the view was constructed.
     */
    private final Calendar reference = Calendar.getInstance();

    private boolean ticking;
    /**
     * Each delivered message refreshes the text and posts the next one a minute later. Once
     * ticking is false, the chain stops at the next delivery. The fixed what value lets
     * removeMessages cancel it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (ticking) {
                updateText();

                Message message = Message.obtain(this, 0x02);
                sendMessageDelayed(message, TimeUnit.MINUTES.toMillis(1));
            }
        }
    };

    /**
     * Ticking needs both this and visible to be true.
     */
    private boolean started;
    private boolean visible;


    public ChatTimeTextView(Context context) {
        super(context);
    }

    public ChatTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatTimeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setReferenceTime(long time) {
        reference.setTimeInMillis(time);
        updateText();
    }

    public void start() {
        started = true;
        updateTicking();
    }

    public void stop() {
        started = false;
        updateTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching counts as not visible, so any queued tick is removed.
        visible = false;
        updateTicking();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        updateTicking();
    }


    /**
     * Days are compared by DAY_OF_YEAR only within the same year. Example: day 100 against today
     * 104 is a difference of 4, which gives weekday and time. Yesterday gives the platform's
     * relative day string plus time. A reference time later in the current year has a negative
     * difference and falls through to month-day. A time from December 31 seen on January 1 gets
     * the full date, because the years differ.
     */
    private synchronized void updateText() {
        final Calendar cal = Calendar.getInstance();
        CharSequence text = null;

        if (reference.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            if (cal.get(Calendar.DAY_OF_YEAR) - reference.get(Calendar.DAY_OF_YEAR) == 0) {
                // 今天 显示时间
                text = timeFormat.format(new Date(reference.getTimeInMillis()));
            } else if (cal.get(Calendar.DAY_OF_YEAR) - reference.get(Calendar.DAY_OF_YEAR) == 1) {
                // 昨天
                CharSequence day = DateUtils.getRelativeTimeSpanString(reference.getTimeInMillis(),
                                cal.getTimeInMillis(),
                                DateUtils.DAY_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_RELATIVE);
                text = String.format("%1$s %2$s", day, timeFormat.format(new Date(reference.getTimeInMillis())));
            } else if (cal.get(Calendar.DAY_OF_YEAR) - reference.get(Calendar.DAY_OF_YEAR) < 7
                    && cal.get(Calendar.DAY_OF_YEAR) - reference.get(Calendar.DAY_OF_YEAR) >= 0) {
                // 七天内
                String weekday = DateUtils.getDayOfWeekString(reference.get(Calendar.DAY_OF_WEEK), DateUtils.LENGTH_LONG);
                text = String.format("%1$s %2$s", weekday, timeFormat.format(new Date(reference.getTimeInMillis())));
            } else {
                // 本年内
                text = monthDayFormat.format(new Date(reference.getTimeInMillis()));
            }
        } else {
            // 不是本年内
            text = fullDateFormat.format(new Date(reference.getTimeInMillis()));
        }

        setText(text);
    }

    private void updateTicking() {
        // The method acts only when the combined state changes, so calling start twice does not
        // queue a second message.
        boolean tick = visible && started;
        if (tick != ticking) {
            if (tick) {
                // The text is refreshed at once, and the first tick comes a minute later.
                updateText();
                Message message = Message.obtain(handler, 0x02);
                handler.sendMessageDelayed(message, TimeUnit.MINUTES.toMillis(1));
            } else {
                handler.removeMessages(0x02);
            }
            this.ticking = tick;
        }
    }
}
