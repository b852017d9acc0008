/*
 * Renders tabs for a tab strip, one per attendance style. Each tab view is a weighted row inflated
 * from a layout and labelled with the style's alias. resolveTab hands tabs back unchanged.
 * createTabView reuses the view it is given, or inflates a fresh one, then labels it with the
 * style at the tab's position.
 */
package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceStyle;
import android.ui.tab.TabAdapter;

import java.util.List;

class HandleTabAdapter extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {
    private List<AttendanceStyle> items;

    public HandleTabAdapter(List<AttendanceStyle> items) {
        this.items = items;
    }


    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab) {
        return tab;
    }

    @Override
    public View createTabView(Context ctx, TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, View view, ViewGroup parent) {
        // When no view is passed in for reuse, inflate one and give it weight 1, so every tab from
        // this renderer gets an equal share of the parent row.
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.adapter_tab_dialog_attendance_handle, parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            view.setLayoutParams(params);
        }
        if (items != null) {
            // The tab position indexes straight into the list, so the list needs an entry for
            // every tab or get throws; a null list leaves the view unlabelled.
            AttendanceStyle style = items.get(tab.getPosition());
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(style.getAlias());
        }

        return view;
    }
}
