/*
 * Renders the tabs for the roster pager, taking each tab's title from the pager adapter by tab
 * position. createTabView inflates a tab view when none is reused and sets the plain title. When a
 * RosterTab extra is present, bindTabData rewrites the text as the title plus its count, formatted
 * by roster_tab_title_simple_format.
 */
package com.pridano.edu.admin.ui.roster;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

class RosterTabAdapter extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, RosterTab> {
    private PagerAdapter pagerAdapter;

    public RosterTabAdapter(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, RosterTab> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, RosterTab> tab) {
        return tab;
    }

    @Override
    public View createTabView(Context context, TabAdapter.Tab<TabAdapter.TabItem, RosterTab> tab, View view, ViewGroup parent) {
        // A view is inflated only when none is passed in for reuse. Full width with a weight of 1
        // gives each tab an equal share of the row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_receiver, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
        }
        TextView textText = (TextView) view.findViewById(R.id.text);
        if (pagerAdapter != null) {
            textText.setText(pagerAdapter.getPageTitle(tab.getPosition()));
        }
        return view;
    }

    @Override
    public void bindTabData(Context context, TabAdapter.Tab<TabAdapter.TabItem, RosterTab> tab, View view, RosterTab tabItem) {
        super.bindTabData(context, tab, view, tabItem);
        // Without a pager adapter or a tab extra, the plain title set in createTabView stays.
        if (pagerAdapter != null && tabItem != null) {
            TextView textText = (TextView) view.findViewById(R.id.text);
            textText.setText(context.getResources().getString(R.string.roster_tab_title_simple_format,
                    pagerAdapter.getPageTitle(tab.getPosition()), tabItem.num));
        }
    }
}
