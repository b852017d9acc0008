/*
 * Renders tab header views whose text is the title the given PagerAdapter reports for the tab's
 * position, so tabs and pages share one source of names. A passed-in convertView is reused, and
 * only newly inflated views get layout params.
 */
package com.pridano.edu.admin.ui.contact;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter.SelectableTabRenderer;
import android.ui.tab.TabAdapter.Tab;
import android.ui.tab.TabAdapter.TabExtra;
import android.ui.tab.TabAdapter.TabItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

/**
 * 通讯录标签视图，标题取自 PagerAdapter
 */

public class ContactsTabViewCreator extends SelectableTabRenderer<TabItem, TabExtra> {

    private PagerAdapter pagerAdapter;

    ContactsTabViewCreator(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public Tab<TabItem, TabExtra> resolveTab(Tab<TabItem, TabExtra> t) {
        // Tabs are used as given, unchanged.
        return t;
    }

    @Override
    public View createTabView(Context context, Tab<TabItem, TabExtra> t, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab_receiver, parent, false);
            // Weight 1 gives each tab an equal share of the row in a LinearLayout parent.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1; // 每个item占比  1
            convertView.setLayoutParams(lp);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text);

        // With no adapter, the inflated or reused text is left as it is.
        if(pagerAdapter != null) {
            int position = t.getPosition();
            // With ContactsPagerAdapter, for example, position 0 yields the first tab's alias.
            CharSequence title = pagerAdapter.getPageTitle(position);
            textView.setText(title);
        }

        return convertView;
    }
}
