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
    private com.a.a.b.a_2 builder;
    // 控制器
    private com.a.a.f.b_2 pickerView;
    // 点击确定后回调
    private com.a.a.d.e_2 listener;

    public DatePickerHelper(Context context) {

        builder = new com.a.a.b.a_2(context, new com.a.a.d.e_2() {
            @Override
            public void a(Date date, View v) {
                // Selection is forwarded to whichever listener is set at that moment; with no
                // listener it is dropped.
                if(listener != null){
                    listener.a(date, v);
                }
            }
        }).a(new boolean[]{true, true, true, false, false, false})
                .a(18)
                .a(R.layout.dialog_date_picker, new com.a.a.d.a_2() {
                    @Override
                    public void T(View v) {
                        TextView opt_confirm = (TextView) v.findViewById(R.id.opt_confirm);
                        opt_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pickerView.hk();
                                pickerView.dismiss();
                            }
                        });
                    }
                }).b(Color.WHITE)
                .b(true).a(true);
        pickerView = builder.a();

        // The layout and window adjustments apply only when the picker is shown as a dialog. They
        // keep it full width and anchored at the bottom.
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.c().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    public void setListener(com.a.a.d.e_2 listener) {
        this.listener = listener;
    }

    public void show(){
        if(pickerView != null){
            pickerView.show();
        }
    }

    /**
     * A value of zero or less means the current time. The time of day is then cut to midnight, so
     * 0 gives today at 00:00:00.000.
     */
    public void setDate(long milliseconds){
        if(pickerView != null){
            Calendar calendar = Calendar.getInstance();
            if(milliseconds > 0){
                calendar.setTimeInMillis(milliseconds);
            } else {
                milliseconds = calendar.getTimeInMillis();
                calendar.setTimeInMillis(milliseconds);
            }
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            applyCalendar(calendar);
        }
    }

    /**
     * Does nothing if the picker was not built.
     */
    public void applyCalendar(Calendar calendar){
        if(pickerView != null){
            pickerView.c(calendar);
        }
    }
}
