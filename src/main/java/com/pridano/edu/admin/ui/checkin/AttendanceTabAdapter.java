/*
 * Renders the attendance tab strip. Each tab view is inflated once and given weight 1 so the tabs
 * share the strip's width. Then every call fills it with an icon selector and a title chosen by
 * the tab's position. resolveTab returns tabs unchanged.
 */
package com.pridano.edu.admin.ui.checkin;

import android.content.Context;
import android.ui.tab.TabAdapter.SelectableTabRenderer;
import android.ui.tab.TabAdapter.Tab;
import android.ui.tab.TabAdapter.TabExtra;
import android.ui.tab.TabAdapter.TabItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

public class AttendanceTabAdapter extends SelectableTabRenderer<TabItem, TabExtra> {
    @Override
    public Tab<TabItem, TabExtra> resolveTab(Tab<TabItem, TabExtra> tab) {
        return tab;
    }

    @Override
    public View createTabView(Context context, Tab<TabItem, TabExtra> tab, View tabView, ViewGroup parent) {
        // A passed-in tabView is reused as is: only its icon and text are refreshed, and its
        // layout params are kept.
        if (tabView == null) {
            tabView = LayoutInflater.from(context).inflate(R.layout.adapter_tab_main_attendance, parent, false);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1; // weight=1表示平分
            tabView.setLayoutParams(params);
        }
        // The layout must contain views with ids icon and text of these types, or the casts and
        // calls fail.
        updateTabView(tab, (ImageView) tabView.findViewById(R.id.icon),
                (TextView) tabView.findViewById(R.id.text));
        return tabView;
    }

    private void updateTabView(Tab<TabItem, TabExtra> tab, ImageView icon, TextView title) {
        // Positions 0, 1 and 2 follow the page order of apply, calendar and statistics in
        // AttendanceFragment.createFragments. Any other position leaves the inflated view
        // unchanged.
        switch (tab.getPosition()) {
            case 0: {
                // The icons are selector drawables, so how they look follows the view's state.
                icon.setImageResource(R.drawable.icon_tab_apply_selector);
                title.setText(R.string.attendance_apply_title);
            }
            break;
            case 1: {
                icon.setImageResource(R.drawable.icon_tab_calendar_selector);
                title.setText(R.string.attendance_calendar_title);
            }
            break;
            case 2: {
                icon.setImageResource(R.drawable.icon_tab_statistics_selector);
                title.setText(R.string.attendance_analysis_title);
            }
            break;
        }
    }
}
