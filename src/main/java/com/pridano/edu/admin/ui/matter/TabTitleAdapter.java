/*
 * Renders each tab of a tab strip as an inflated text view whose label is the pager adapter's page
 * title at the tab's position, so the tab text follows the pager's titles.
 */
package com.pridano.edu.admin.ui.matter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

public class TabTitleAdapter extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {

    private PagerAdapter pagerAdapter;

    public TabTitleAdapter(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab) {
        // Tabs are used unchanged.
        return tab;
    }

    @Override
    public View createTabView(Context context, TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A new view is inflated only when none is offered for reuse; a reused view keeps its
            // layout params and only has its text refreshed.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab_receiver, parent, false);

            // Match-parent width, wrap-content height and a weight of 1 let the tabs share a
            // horizontal row equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.weight = 1.0F;
            convertView.setLayoutParams(layoutParams);
        }

        TextView title = (TextView) convertView.findViewById(R.id.text);
        // Without a pager adapter, the label keeps whatever text the inflated layout has.
        if (null != pagerAdapter) {
            title.setText(pagerAdapter.getPageTitle(tab.getPosition()));
        }
        return convertView;
    }
}
