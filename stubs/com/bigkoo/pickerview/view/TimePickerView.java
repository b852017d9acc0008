// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), members the app calls only.
// Own code: a dialog holding the app's own layout (setLayoutRes, wired by its CustomListener)
// above the platform's spinner-style DatePicker and, when the type asks for hours or minutes, a
// TimePicker. returnData hands the picked time to the OnTimeSelectListener. The picker is always
// shown as a dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final FrameLayout container;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private View customView;

    public TimePickerView(TimePickerBuilder builder) {
        this.options = builder;
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.bgColor);
        if (builder.layoutRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(customView);
        }
        boolean[] type = builder.type;
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        if (type[0] || type[1] || type[2]) {
            content.addView(datePicker);
        }
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        if (type[3] || type[4]) {
            content.addView(timePicker);
        }
        container = new FrameLayout(context);
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        if (builder.customListener != null && customView != null) {
            builder.customListener.customLayout(customView);
        }
        setDate(Calendar.getInstance());
    }

    /** The dialog the picker shows in (never null: this stand-in is always a dialog). */
    public Dialog getDialog() {
        return dialog;
    }

    /** The view that holds the picker inside the dialog. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void setDate(Calendar date) {
        Calendar c = date != null ? date : Calendar.getInstance();
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the picked time to the listener. Fields the type leaves out are zero. */
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        boolean[] type = options.type;
        Calendar c = Calendar.getInstance();
        // The seconds are always zero here and the year is read even when type[0] is off, while
        // Android-PickerView reads the seconds from its wheel when type[5] asks for them.
        c.clear();
        c.set(datePicker.getYear(), type[1] ? datePicker.getMonth() : 0, type[2] ? datePicker.getDayOfMonth() : 1,
                type[3] ? timePicker.getHour() : 0, type[4] ? timePicker.getMinute() : 0, 0);
        // The custom layout view is passed here (null without one), unlike Android-PickerView,
        // which passes the view given to show(View).
        options.timeSelectListener.onTimeSelect(c.getTime(), customView);
    }
}
