package com.pridano.edu.admin.ui.receiver.approve;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pridano.edu.admin.attendance.TodoItem;

import java.util.List;

public class ApprovePagerAdapter extends FragmentPagerAdapter {

    private List<TodoItem> categories;
    private final FragmentManager fragmentManager;
    /**
     * Fragment tags keyed by page position. Only pages that have been instantiated have an entry.
     */
    private final SparseArrayCompat<String> fragmentTags = new SparseArrayCompat<>();

    public ApprovePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    void setCategories(List<TodoItem> todos) {
        categories = todos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj != null && obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            String tag = fragment.getTag();
            fragmentTags.put(position, tag);
        }
        return obj;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getAlias();
    }

    /**
     * Searches categories in order and returns the index of the first match. It returns 0 when
     * categories are null or empty or hold no such type, so a missing type maps to the first page.
     */
    public int findPositionByType(int todoType) {
        if (categories != null && !categories.isEmpty()) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getTodoType() == todoType) {
                    return i;
                }
            }
        }
        return 0;
    }

    ApprovePagerFragment getFragmentAt(int todoType) {
        int pos = findPositionByType(todoType);
        String tag = fragmentTags.get(pos);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return null;
        }
        if (fragment instanceof ApprovePagerFragment) {
            return (ApprovePagerFragment) fragment;
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        TodoItem todoItem = categories.get(position);
        return ApprovePagerFragment.newInstance(todoItem);
    }

    @Override
    public int getCount() {
        // Null categories give zero pages, so setCategories has to be called before the adapter is
        // set on the ViewPager.
        return categories != null ? categories.size() : 0;
    }
}
