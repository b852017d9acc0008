/*
 * Renders each tab as a title label taken from a pager adapter, using the tab's position as the
 * page index. The tab labels therefore follow getPageTitle of whatever adapter is passed in.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter;
import android.ui.tab.TabAdapter.TabExtra;
import android.ui.tab.TabAdapter.TabItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

class TabTitleAdapter extends TabAdapter.SelectableTabRenderer<TabItem, TabExtra> {

    private PagerAdapter pagerAdapter;

    public TabTitleAdapter(PagerAdapter adapter) {
        pagerAdapter = adapter;
    }

    @Override
    public TabAdapter.Tab<TabItem, TabExtra> resolveTab(TabAdapter.Tab<TabItem, TabExtra> tab) {
        return tab;
    }

    @Override
    public View createTabView(Context context, TabAdapter.Tab<TabItem, TabExtra> tab, View convertView, ViewGroup fadView) {
        View view = convertView;

        // Only a newly inflated view gets layout params: width -1 (match parent), height -2 (wrap
        // content) and weight 1, so every tab in a horizontal row takes an equal share. A recycled
        // convertView keeps the params it already has.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_receiver, fadView, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.weight = 1f;
            view.setLayoutParams(params);
        }

        TextView tv = (TextView) view.findViewById(R.id.text);
        if (pagerAdapter != null) {
            tv.setText(pagerAdapter.getPageTitle(tab.getPosition()));
        }

        return view;
    }

}
