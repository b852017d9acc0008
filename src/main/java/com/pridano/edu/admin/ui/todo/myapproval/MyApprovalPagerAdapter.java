/*
 * Serves a fixed list of fragments as pages and takes each page's title, by position, from
 * ApproveStatusCache. clear empties both the page list and the title array.
 */
package com.pridano.edu.admin.ui.todo.myapproval;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.attendance.ApproveStatusCache;

import java.util.List;

public class MyApprovalPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private SparseArrayCompat<String> titles;

    MyApprovalPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // Titles are fetched once, here; they are keyed by page index, and getPageTitle reads them
        // by that same index.
        titles = ApproveStatusCache.getInstance(context).getApproveStatuses();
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
        // SparseArrayCompat returns null when there is no title at this position, for example
        // after clear.
        return titles.get(position);
    }

    /**
     * The fragment list is the caller's own object, so this also empties the list held by
     * MyApprovalFragment.
     */
    public void clear() {
        if (fragments != null) {
            fragments.clear();
        }
        if(titles!=null){
            titles.clear();
        }
    }
}
