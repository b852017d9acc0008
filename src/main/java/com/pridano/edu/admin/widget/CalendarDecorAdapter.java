/*
 * Renders the weekday header row of the calendar decor: createView inflates one header cell, and
 * bindView writes the name that dayOfWeekName returns for that column position.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.ui.calendar.CalendarDecorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.R;

/**
 * adapter适配周一到周日头部
 *
 */
public class CalendarDecorAdapter extends CalendarDecorView.DecorRenderer {
    public CalendarDecorAdapter() {
        super();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_calendar_decor, parent, false);
    }

    @Override
    public void bindView(View view, int position) {
        TextView textView = (TextView) view.findViewById(R.id.text);
        // The column position goes straight to dayOfWeekName, so the column order follows that
        // method.
        textView.setText(dayOfWeekName(position));
    }
}
