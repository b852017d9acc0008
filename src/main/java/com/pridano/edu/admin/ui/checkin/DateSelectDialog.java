/*
 * Bottom-sheet month picker built around a DatePicker whose day column is hidden and whose
 * dividers are recoloured, with cancel and confirm buttons. The constructor runs init, which seeds
 * year, month and day with today. These fields are updated by onDateChanged and by setDate.
 * Confirm dismisses the dialog and then hands the three fields to the listener. month uses
 * Calendar's 0-based numbering throughout, since it comes from Calendar.MONTH and DatePicker.
 */
package com.pridano.edu.admin.ui.checkin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.ui.calendar.util.CalendarUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridano.edu.admin.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DateSelectDialog implements DatePicker.OnDateChangedListener {
    private BottomSheetDialog dialog;
    private Context context;
    private DatePicker datePicker;
    private OnDateSelectedListener selectListener;
    private int year;
    private int month;
    /**
     * The day is still tracked even though its column is hidden. It is passed to the listener and
     * clamped by setDate.
     */
    private int day;

    public DateSelectDialog(Context context) {
        this.context = context;
        init();
    }


    public interface OnDateSelectedListener {
        /**
         * month is 0-based, as in Calendar and DatePicker.
         */
        void onDateSelected(View dialogView, int year, int month, int dayOfMonth);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.selectListener = listener;
    }

    /**
     * Only year and month change. The last tracked day is passed on with them, limited to the
     * length of the month.
     */
    public void setDate(int year, int month){
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so only the year, month and day 1 set next affect
        // getActualMaximum.
        calendar.clear();
        calendar.set(year, month, 1);
        // Example: with a tracked day of 31 and month 1 (February) in a non-leap year, the maximum
        // is 28, so day becomes 28. A day of 15 stays 15.
        this.day = Math.min(this.day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        updatePicker(year, month, this.day);
    }


    private void updatePicker(int year, int month, int day) {
        if (datePicker != null) {
            // Passing this as the listener routes later picker changes to onDateChanged.
            datePicker.init(year, month, day, this);
        }
    }

    private void init() {
        dialog = new BottomSheetDialog(context, R.style.Theme_Design_Admin_BottomSheetDialog);
        View view = View.inflate(context, R.layout.dialog_calendar_select, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        dialog.setContentView(view);

        cancel.setOnClickListener(cancelListener);
        sure.setOnClickListener(sureListener);
        // Today's start from CalendarUtils sets the initial year, month and day before the picker
        // is shown.
        Calendar calendar = CalendarUtils.getStartOfToday();
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        updatePicker(year,month, day);
        hideDayField(datePicker);
        tintDividers(datePicker);
    }



    private void hideDayField(DatePicker mDatePicker) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                // getIdentifier returns 0 when no such id exists, and that case is skipped.
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");

                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // Below API 21 the day column is found through the DatePicker's private fields
                // named mDaySpinner or mDayPicker.
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) ||  "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from either branch is printed, and the day column stays visible.
            e.printStackTrace();
        }
    }

    private void tintDividers(DatePicker datePicker){
        // Relies on the picker's first child being a LinearLayout whose first child is a row
        // holding only NumberPickers. These casts are outside any try block.
        LinearLayout Parent = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout llFirst = (LinearLayout) Parent.getChildAt(0);
        for (int i = 0; i < llFirst.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) llFirst.getChildAt(i); // Numberpicker instance

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Replaces NumberPicker's private selection divider with a solid drawable in the
                // palette's primary colour. Failures are printed and leave the divider unchanged.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.palette_primary_color)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DateSelectDialog.this.dismiss();
        }
    };

    private View.OnClickListener sureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, confirm neither dismisses nor reports.
            if (selectListener !=null){
                // The dialog closes before the listener runs.
                DateSelectDialog.this.dismiss();
                selectListener.onDateSelected(v, year, month, day);
            }
        }
    };

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The values are read back from the picker itself. They become what confirm later reports.
        this.month = view.getMonth();
        this.year = view.getYear();
        this.day = view.getDayOfMonth();
    }
}
