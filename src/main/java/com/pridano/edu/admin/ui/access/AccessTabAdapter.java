/*
 * Renders each tab as a text view labelled with the page title the pager adapter gives for the
 * tab's position, and passes tabs through resolveTab unchanged.
 */
package com.pridano.edu.admin.ui.access;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

public class AccessTabAdapter extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {

    /**
     * Holds a PagerAdapter and is used only to read page titles; when it is null, the tab text is
     * left unset.
     */
    private PagerAdapter fragmentManager;

    AccessTabAdapter(PagerAdapter fm) {
        this.fragmentManager = fm;
    }

    @Override
    public TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab) {
        return tab;
    }

    @Override
    public View createTabView(Context context, TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, View source, ViewGroup parent) {
        // A new view is inflated only when no recycled one is passed in; match-parent width with a
        // weight of 1 gives every tab the same share of the row.
        if (source == null) {
            source = LayoutInflater.from(context).inflate(R.layout.adapter_tab_receiver, parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            source.setLayoutParams(params);
        }
        // The layout must contain a TextView with id text, or the cast or setText fails.
        TextView textView = (TextView) source.findViewById(R.id.text);
        if (fragmentManager != null) {
            CharSequence title = fragmentManager.getPageTitle(tab.getPosition());
            textView.setText(title);
        }
        return source;
    }
}
