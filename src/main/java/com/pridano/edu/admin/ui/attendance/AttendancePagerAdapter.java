/*
 * Supplies one AttendanceInfoPagerFragment page per AttendanceInfoItem, and every page shares the
 * grade and class set before it is created. FragmentPagerAdapter names its fragments itself, so
 * instantiateItem records the tag of each position's fragment. getFragment then maps an info type
 * to its position and looks that tag up in the FragmentManager. The setters only store values, so
 * the pager must be notified before a new list appears.
 */
package com.pridano.edu.admin.ui.attendance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pridano.edu.admin.attendance.AttendanceInfoItem;

import java.util.List;

class AttendancePagerAdapter extends FragmentPagerAdapter {

    private List<AttendanceInfoItem> pageInfos;
    private String gradeID;
    private String clazzID;

    /**
     * Position to fragment tag, filled as pages are instantiated and read by getFragment.
     */
    private final SparseArrayCompat<String> pageTags = new SparseArrayCompat<>();
    private final FragmentManager fragmentManager;

    public AttendancePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public void setClazzID(String clazzID) {
        this.clazzID = clazzID;
    }

    public void setPageInfos(List<AttendanceInfoItem> pageInfos) {
        this.pageInfos = pageInfos;
    }

    /**
     * Returns the first page whose info type matches. With no list, an empty list or no match it
     * returns 0, so an unknown type resolves to the first page.
     */
    public int findPosition(int infoType) {
        if (pageInfos != null && !pageInfos.isEmpty()) {
            for (int i = 0; i < pageInfos.size(); i++) {
                AttendanceInfoItem item = pageInfos.get(i);
                if (item.getInfoType() == infoType) {
                    return i;
                }
            }
        }

        return 0;
    }

    public AttendanceInfoPagerFragment getFragment(int infoType) {
        int position = findPosition(infoType);
        // pageTags.get gives null for a position not yet instantiated. The result is null when no
        // fragment carries the recorded tag or when it has another type.
        Fragment fragment = fragmentManager.findFragmentByTag(pageTags.get(position));
        return fragment != null && fragment instanceof AttendanceInfoPagerFragment ? (AttendanceInfoPagerFragment) fragment : null;
    }

    @Override
    public int getCount() {
        return pageInfos != null ? pageInfos.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageInfos.get(position).getAlias();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call reuses the manager's fragment for this position or creates one through
        // getItem; either way its tag is saved for getFragment.
        Object o = super.instantiateItem(container, position);
        if (o != null && o instanceof Fragment) {
            Fragment fragment = (Fragment) o;
            pageTags.put(position, fragment.getTag());
        }
        return o;
    }

    @Override
    public Fragment getItem(int position) {
        // gradeID and clazzID are read only when a page is first created, so later setter calls do
        // not reach fragments the manager already holds.
        return AttendanceInfoPagerFragment.newInstance(gradeID, clazzID, pageInfos.get(position));
    }
}
