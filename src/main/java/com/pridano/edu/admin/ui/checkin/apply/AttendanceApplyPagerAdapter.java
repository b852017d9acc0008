/*
 * Serves a fixed list of fragments as pager pages, with each page title looked up by position in
 * the labels from MatterLabels.
 */
package com.pridano.edu.admin.ui.checkin.apply;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.attendance.MatterLabels;

import java.util.List;

public class AttendanceApplyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private SparseArrayCompat<String> titles;

    AttendanceApplyPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // Titles are keyed by page index, so getPageTitle returns null for any position that has
        // no label entry.
        this.titles = MatterLabels.create(context).getLabels();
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
        return titles.get(position);
    }

    /**
     * The list is held by reference, so this empties the caller's own fragment list, and getCount
     * drops to zero.
     */
    void clear() {
        if (fragments != null) {
            fragments.clear();
        }
        if (titles != null) {
            titles.clear();
        }
    }
}
