/*
 * Renders each tab as an inflated layout whose text is the pager adapter's title for the tab's
 * position, so tab labels follow the pages. resolveTab returns every tab unchanged.
 */
package com.pridano.edu.admin.ui.receiver.todo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

/**
 * 待办事项
 */
public class TodoTabAdapter extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {

    private PagerAdapter pageProvider;

    public TodoTabAdapter(PagerAdapter pagerAdapter) {
        this.pageProvider = pagerAdapter;
    }

    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab) {
        return tab;
    }

    @Override
    public View createTabView(Context context, TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, View convertView, ViewGroup parent) {
        // A recycled convertView keeps the layout params it already has. Only a freshly inflated
        // view gets them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab_receiver, parent, false);
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. With weight 1, each tab gets
            // an equal share of the parent LinearLayout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.weight = 1.0F;
            convertView.setLayoutParams(lp);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.text);
        // Without a pager adapter the text is left as inflated, or as a recycled view last had it.
        if (this.pageProvider != null) {
            tv.setText(this.pageProvider.getPageTitle(tab.getPosition()));
        }
        return convertView;
    }

}
