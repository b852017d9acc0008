/*
 * Supplies one HomeworkPagerFragment per class in the list and records, keyed by class ID, the tag
 * each fragment has when the pager instantiates it. refreshFragments uses those tags to find live
 * fragments again and ask them to scroll to the top and refresh.
 */
package com.pridano.edu.admin.ui.homework;

import android.edu.admin.business.domain.Clazz;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pridano.edu.admin.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeworkPagerAdapter extends FragmentPagerAdapter {
    // 唯一标示
    private final Map<String, String> fragmentTags = new HashMap<>();
    private final FragmentManager fragmentManager;
    private List<Clazz> clazzList;

    HomeworkPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Only replaces the list; the pager is not notified here.
     */
    public void setClazzList(List<Clazz> clazzList) {
        this.clazzList = clazzList;
    }

    /**
     * 刷新指定班级的作业列表
     */
    public void refreshFragments(List<Clazz> clazzList) {
        // An empty or null list does nothing. Classes whose page was never instantiated have no
        // recorded tag, and any fragment found that is not a HomeworkPagerFragment is skipped.
        if (ListUtils.isNullOrEmpty(clazzList)) return;
        for (Clazz clazz : clazzList) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(clazz.clazzID));
            if (fragment != null && fragment instanceof HomeworkPagerFragment)
                ((HomeworkPagerFragment) fragment).scrollToTopAndRefresh();
        }
    }

    @Override
    public int getCount() {
        return clazzList != null ? clazzList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return clazzList.get(position).clazzShortName;
    }

    /**
     * The tag is read from the fragment the base class returns, so it is the same tag the
     * FragmentManager lookup in refreshFragments later uses.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment != null && fragment instanceof Fragment) {
            Fragment fragmentRef = (Fragment) fragment;
            Clazz clazz = clazzList.get(position);
            fragmentTags.put(clazz.clazzID, fragmentRef.getTag());
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeworkPagerFragment.newInstance(clazzList.get(position));
    }
}
