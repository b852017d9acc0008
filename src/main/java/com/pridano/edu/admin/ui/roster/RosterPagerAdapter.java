/*
 * Supplies one view-pager page per roster type: the caller sets the grade ID, clazz ID and
 * RosterItem list, and each page is a RosterPagerFragment built from those IDs and the item at its
 * position, titled with that item's alias.
 */
package com.pridano.edu.admin.ui.roster;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridano.edu.admin.attendance.RosterItem;

import java.util.List;

class RosterPagerAdapter extends FragmentPagerAdapter {
    private String gradeID;
    private String clazzID;

    private List<RosterItem> rosterTypes;

    public RosterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public void setClazzID(String clazzID) {
        this.clazzID = clazzID;
    }

    public void setRosterTypes(List<RosterItem> rosterTypes) {
        this.rosterTypes = rosterTypes;
    }

    /**
     * Scans for the first item whose roster type equals rosterTypeId. A null list, an empty list
     * or no match all return 0, so the caller lands on the first page instead of an invalid index;
     * for example, types [1, 3, 5] give 1 for id 3 and 0 for id 4.
     */
    public int findPositionByType(int rosterTypeId) {
        if (rosterTypes != null && !rosterTypes.isEmpty()) {
            for (int i=0; i<rosterTypes.size(); i++) {
                if (rosterTypes.get(i).getRosterType() == rosterTypeId) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return rosterTypes != null ? rosterTypes.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rosterTypes.get(position).getAlias();
    }

    @Override
    public Fragment getItem(int position) {
        return RosterPagerFragment.newInstance(gradeID, clazzID, rosterTypes.get(position));
    }
}
