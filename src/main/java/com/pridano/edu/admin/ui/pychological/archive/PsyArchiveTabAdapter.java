/*
 * Renders one tab per pager page. It reuses a passed-in view when there is one and takes each
 * tab's label from the pager adapter's page title at the tab's position.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

public class PsyArchiveTabAdapter extends
    TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {

    private PagerAdapter pagerAdapter;

    PsyArchiveTabAdapter(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> rawTab) {
        return rawTab;
    }

    @Override
    public View createTabView(Context context, TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, View root, ViewGroup parent) {
        if (root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.adapter_tab_psy_archive, parent, false);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; with equal weight 1 the
            // tabs share the row's width evenly when the parent is a horizontal LinearLayout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.weight = 1.f;
            root.setLayoutParams(lp);
        }

        TextView text = (TextView) root.findViewById(R.id.text);
        // With no pager adapter the text is left as is, so a reused view keeps its earlier label.
        if (pagerAdapter != null)
            text.setText(pagerAdapter.getPageTitle(tab.getPosition()));

        return root;
    }
}
