package com.pridano.edu.admin.ui.receiver.todo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pridano.edu.admin.attendance.TodoItem;

import java.util.List;

/**
 * 页面适配器
 */
class TodoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragment tags by page position, filled in instantiateItem. A position has no tag until the
     * pager has created its page.
     */
    private final SparseArrayCompat<String> fragmentTags = new SparseArrayCompat<>();
    private final FragmentManager fragmentManager;
    private List<TodoItem> todoTypes;

    TodoPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    void setTodoTypes(List<TodoItem> todoTypes) {
        this.todoTypes = todoTypes;
    }

    /**
     * Linear search where the first match wins and 0 is returned when nothing matches. For
     * example, with types [0, 2, 3], type 2 gives 1 and type 5 gives 0.
     */
    public int getPositionForType(int todoType) {
        int position = 0;
        if (todoTypes != null && !todoTypes.isEmpty()) {
            for (int i = 0; i < todoTypes.size(); i++) {
                if (todoTypes.get(i).getTodoType() == todoType) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    TodoPagerFragment getFragmentForPosition(int todoType) {
        int realPosition = getPositionForType(todoType);
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(realPosition));
        return fragment != null && fragment instanceof TodoPagerFragment ?
                (TodoPagerFragment) fragment : null;
    }

    @Override
    public int getCount() {
        return todoTypes != null ? todoTypes.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return todoTypes.get(position).getAlias();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an already attached fragment instead of calling getItem, so
        // the tag is recorded here, which covers both cases.
        Object item = super.instantiateItem(container, position);
        if (item != null && item instanceof Fragment) {
            Fragment fragment = (Fragment) item;
            fragmentTags.put(position, fragment.getTag());
        }

        return item;
    }

    @Override
    public Fragment getItem(int position) {
        return TodoPagerFragment.newInstance(todoTypes.get(position));
    }
}
