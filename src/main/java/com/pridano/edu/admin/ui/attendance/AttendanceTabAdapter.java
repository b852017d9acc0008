/*
 * Renders attendance tabs using a PagerAdapter's page titles. createTabView inflates each tab view
 * once with a layout weight of 1 and sets the plain page title for the tab's position. bindTabData
 * later replaces that text with a formatted title plus count when an AttendanceTabItem is
 * supplied. Without a PagerAdapter, both methods leave the text unset.
 */
package com.pridano.edu.admin.ui.attendance;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

class AttendanceTabAdapter extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, AttendanceTabItem> {
    private PagerAdapter pagerAdapter;

    public AttendanceTabAdapter(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab) {
        // Tabs are passed through unchanged.
        return tab;
    }

    @Override
    public View createTabView(final Context context, final TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, View v, ViewGroup container) {
        // A non-null v is reused as is and keeps the layout params it got when it was first
        // inflated.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_tab_receiver, container, false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Every tab gets the same weight, so the tabs split the container's free space equally
            // along its orientation.
            params.weight = 1.0f;

            v.setLayoutParams(params);
        }

        TextView textView = (TextView) v.findViewById(R.id.text);

        if (pagerAdapter != null) {
            textView.setText(pagerAdapter.getPageTitle(tab.getPosition()));
        }

        return v;
    }

    @Override
    public void bindTabData(Context context, TabAdapter.Tab<TabAdapter.TabItem, AttendanceTabItem> tab, View v, AttendanceTabItem tabExtra) {
        // The superclass runs first; with a null tabExtra the title set in createTabView stays.
        // Example: a page title and a num of 5 become the two format arguments of
        // attendance_info_tab_title_format.
        super.bindTabData(context, tab, v, tabExtra);

        // Shows the page title together with the item count
        if (pagerAdapter != null && tabExtra != null) {
            TextView textView = (TextView) v.findViewById(R.id.text);

            textView.setText(context.getResources().getString(
                    R.string.attendance_info_tab_title_format,
                    pagerAdapter.getPageTitle(tab.getPosition()),
                    tabExtra.num
            ));
        }
    }
}
