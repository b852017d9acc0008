/*
 * Feeds a ViewPager with developer pages that arrive as ready-made fragment instances, along with
 * a matching list of titles, both installed through setData. getItem and getFragment read the same
 * page list. instantiateItem runs the base behaviour and then records each page's FragmentManager
 * tag by position.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pridano.edu.admin.ui.developer.DeveloperBasePage;

import java.util.List;

public class DebugPagerAdapter extends FragmentPagerAdapter {
    private List<DeveloperBasePage> list;
    private List<String> titles;
    private final SparseArrayCompat<String> tags = new SparseArrayCompat<>();

    DebugPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps both lists by reference. It must run before the pager asks for a count or title, and
     * titles needs an entry for every page position.
     */
    public void setData(List<DeveloperBasePage> dpages, List<String> dtitles) {
        list = dpages;
        titles = dtitles;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public DeveloperBasePage getFragment(int position) {
        return list.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            Fragment fragment = (Fragment) item;
            tags.put(position, fragment.getTag());
        }
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }
}
