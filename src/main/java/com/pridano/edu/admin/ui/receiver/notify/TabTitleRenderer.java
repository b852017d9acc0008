/*
 * Supplies each tab's view for a tab strip, labelling it with a page title taken from a pager
 * adapter. A tab view is inflated once with full width and equal weight, then reused, and on every
 * call its text is reset from the adapter at the tab's position.
 */
package com.pridano.edu.admin.ui.receiver.notify;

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
 * Renders each tab with the page title of the backing pager adapter.
 */
class TabTitleRenderer extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {

    /**
     * May be null, and then tab labels stay as the layout sets them.
     */
    private PagerAdapter adapter;

    public TabTitleRenderer(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> item) {
        // Tabs pass through unchanged.
        return item;
    }

    @Override
    public View createTabView(Context context, TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> item, View contentView, ViewGroup parent) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.adapter_tab_receiver, parent, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 splits the strip's width equally among all tabs.
            lp.weight = 1;
            contentView.setLayoutParams(lp);
        }

        TextView textView = (TextView) contentView.findViewById(R.id.text);
        if (adapter != null) {
            textView.setText(adapter.getPageTitle(item.getPosition()));
        }

        return contentView;
    }
}
