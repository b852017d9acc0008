/*
 * Builds a date-only picker from the pickerview library and shows it as a dialog anchored to the
 * bottom of the screen, with a custom layout. The confirm button in that layout makes the picker
 * report its date to the builder's callback, which forwards it to the listener from setListener,
 * and then closes the picker. setDate clears the time of day before the date is applied, while
 * applyCalendar passes a Calendar through unchanged.
 */
package com.pridano.edu.admin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {
    //构建器
    private com.bigkoo.pickerview.builder.TimePickerBuilder builder;
    // 控制器
    private com.bigkoo.pickerview.view.TimePickerView pickerView;
    // 点击确定后回调
    private com.bigkoo.pickerview.listener.OnTimeSelectListener listener;

    public DatePickerHelper(Context context) {

        // The callback reads the listener field when a date is confirmed, so setListener may be
        // called at any time before then; with no listener the result is dropped. The type flags
        // turn on year, month and day columns and turn off hour, minute and second.
        builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(listener != null){
                    listener.onTimeSelect(date, v);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(18)
                .setLayoutRes(R.layout.dialog_date_picker, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView opt_confirm = (TextView) v.findViewById(R.id.opt_confirm);
                        opt_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData sends the currently selected wheel date to the select
                                // callback; it must run before dismiss so the value is delivered.
                                // pickerView is assigned once build returns, before any click can
                                // reach this code.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                }).setBgColor(Color.WHITE)
                .setOutSideCancelable(true).isDialog(true);
        pickerView = builder.build();

        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            // The container fills the full width with no side margins and bottom gravity, and the
            // window gets bottom gravity too, so the picker appears as a bottom sheet.
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    public void setListener(com.bigkoo.pickerview.listener.OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show(){
        if(pickerView != null){
            pickerView.show();
        }
    }

    public void setDate(long milliseconds){
        if(pickerView != null){
            Calendar calendar = Calendar.getInstance();
            // Zero or a negative value falls back to the current time.
            if(milliseconds > 0){
                calendar.setTimeInMillis(milliseconds);
            } else {
                milliseconds = calendar.getTimeInMillis();
                calendar.setTimeInMillis(milliseconds);
            }
            // The time of day is cleared in the default time zone; for example, 14:35:10.250
            // becomes 00:00:00.000 on the same date.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            applyCalendar(calendar);
        }
    }

    public void applyCalendar(Calendar calendar){
        if(pickerView != null){
            pickerView.setDate(calendar);
        }
    }
}
