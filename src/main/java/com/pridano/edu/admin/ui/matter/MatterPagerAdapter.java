/*
 * Supplies one fragment per pager page from the given list, and takes each page title from the
 * alias of the NotifyOption at the same position in TabCache's tab list.
 */
package com.pridano.edu.admin.ui.matter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridano.edu.admin.attendance.NotifyOption;
import com.pridano.edu.admin.attendance.TabCache;

import java.util.List;

public class MatterPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<NotifyOption> titles;
    private TabCache tabs;

    MatterPagerAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments, TabCache tabs) {
        super(fragmentManager);
        this.fragments = fragments;
        this.tabs = tabs;
        // The tab list is read only once, here; it must hold at least as many entries as there are
        // fragments, or getPageTitle throws for the extra positions.
        titles = tabs.getTabs();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getAlias();
    }

    public int getTabIndex(int position) {
        return tabs.getTabIndex(position);
    }
}
