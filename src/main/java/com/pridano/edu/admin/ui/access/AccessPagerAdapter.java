/*
 * Supplies a view pager with a fixed list of fragments and takes each page's title from the alias
 * of the matching entry in the titles list read from the model when the adapter is built. The page
 * count comes from the fragment list, so titles needs at least as many entries as there are
 * fragments.
 */
package com.pridano.edu.admin.ui.access;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridano.edu.admin.attendance.AccessTitles;
import com.pridano.edu.admin.attendance.NotifyOption;

import java.util.List;

public class AccessPagerAdapter extends FragmentPagerAdapter {

    private AccessTitles tabModel;
    private List<NotifyOption> titles;
    private List<Fragment> fragments;

    AccessPagerAdapter(FragmentManager fm, List<Fragment> fragments, AccessTitles model) {
        super(fm);
        this.fragments = fragments;
        this.tabModel = model;
        this.titles = model.getTitles();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 转换Tab
     */
    public int getTabIndex(int position) {
        // The position-to-type mapping is left entirely to the tab model; no bounds check is done
        // here.
        return tabModel.indexOfNotifyType(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getAlias();
    }

    /**
     * Empties the titles list held since construction, after which getPageTitle has no entries to
     * read.
     */
    void destroy() {
        if (tabModel != null) {
            titles.clear();
        }
    }
}
