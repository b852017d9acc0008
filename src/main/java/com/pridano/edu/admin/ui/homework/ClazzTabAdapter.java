/*
 * Renders one tab per page of a PagerAdapter, titling each tab with the page title at the same
 * position, so tab and page indexes must line up. A tab view is inflated only when no recycled
 * view is offered; otherwise the recycled one is reused.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

class ClazzTabAdapter extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {
    private PagerAdapter pagerAdapter;

    public ClazzTabAdapter(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Tabs pass through unchanged.
     */
    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> resolveTab(
            TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab) {
        return tab;
    }

    @Override
    public View createTabView(Context context,
                              TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab,
                              View recycledTabView,
                              ViewGroup parent) {
        View result;
        // Only a freshly inflated view gets weight 1 LinearLayout params, so the tabs share the
        // strip's width evenly. A recycled view keeps the params it already carries and only has
        // its title rewritten below.
        if (recycledTabView == null) {
            result = LayoutInflater
                    .from(context)
                    .inflate(R.layout.adapter_tab_receiver, parent, false);
            // 均匀 占满宽度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1f;
            result.setLayoutParams(layoutParams);
        } else {
            result = recycledTabView;
        }
        // 设置标题
        TextView titleView = (TextView) result.findViewById(R.id.text);
        // Without a pager adapter the title text is left as it was, which matters for a recycled
        // view still showing an older title.
        if (pagerAdapter != null)
            titleView.setText(pagerAdapter.getPageTitle(tab.getPosition()));
        return result;
    }
}
