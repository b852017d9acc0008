/*
 * FragmentPagerAdapter that serves pages straight from a list it keeps by reference, so its
 * content always matches the caller's list. getCount follows that list's size, and clear empties
 * the shared list itself.
 */
package com.pridano.edu.admin.ui.checkin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AttendancePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    AttendancePagerAdapter(FragmentManager fm, List<Fragment> fms) {
        super(fm);
        this.fragments = fms;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // After clear this returns 0.
        return fragments.size();
    }


    public void clear() {
        if (fragments != null) {
            fragments.clear();
        }
    }
}
