package com.pridano.edu.admin.ui.receiver.quality;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pridano.edu.admin.attendance.TodoItem;

import java.util.List;

public class QualityPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Position-to-tag map, filled only in instantiateItem, so a page that has never been
     * instantiated has no tag here.
     */
    private final SparseArrayCompat<String> pageTags = new SparseArrayCompat<>();
    private List<TodoItem> qualityTypes;

    QualityPagerAdapter(FragmentManager manager) {
        super(manager);

        this.fragmentManager = manager;
    }

    void setQualityTypes(List<TodoItem> qualityTypes) {
        this.qualityTypes = qualityTypes;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment != null && fragment instanceof Fragment) {
            Fragment item = (Fragment) fragment;
            // The tag is assigned by the fragment manager when the page is added, so it is read
            // from the fragment after super has attached it.
            pageTags.put(position, item.getTag());
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return QualityPagerFragment.newInstance(qualityTypes.get(position));
    }

    @Override
    public int getCount() {
        // Reporting zero pages while the list is unset keeps the pager from calling getItem or
        // getPageTitle, which both index into qualityTypes.
        return qualityTypes != null ? qualityTypes.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return qualityTypes.get(position).getAlias();
    }

    public int indexOfType(int type) {
        if (qualityTypes != null && !qualityTypes.isEmpty()) {
            for (int i = 0; i < qualityTypes.size(); i++) {
                if (qualityTypes.get(i).getTodoType() == type) {
                    return i;
                }
            }
        }
        // An unknown type, or an unset or empty list, falls back to position 0, the first page.
        return 0;
    }

    /**
     * 获取已缓存的界面.
     *
     * @param type
     *         列表类型
     * @return 相关界面
     */
    QualityPagerFragment getFragmentByType(int type) {
        int pos = indexOfType(type);
        // Example: for a type found at index 2, the tag saved when page 2 was instantiated is
        // looked up; the cast is applied only if the fragment found is a QualityPagerFragment.
        Fragment item = fragmentManager.findFragmentByTag(pageTags.get(pos));
        return item != null && item instanceof QualityPagerFragment ? (QualityPagerFragment) item : null;
    }

}
