/*
 * Serves a ViewPager one TeacherAttendancePagerFragment per attendance type from the list given to
 * setAttendanceTypes, and titles each page with that type's alias. As pages are instantiated, it
 * stores each fragment's manager tag under its page position. getFragment then maps an attendance
 * type to a position and looks the live fragment up again in the same FragmentManager. Call
 * setAttendanceTypes before the pager queries the adapter; until then getCount reports zero pages.
 */
package com.pridano.edu.admin.ui.receiver.attendance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pridano.edu.admin.attendance.TodoItem;

import java.util.List;

/**
 * <p>
 * 多种考勤保存的页面适配器
 * </p>
 */
public class AttendancePagerAdapter extends FragmentPagerAdapter {
    private List<TodoItem> attendanceTypes;
    private final FragmentManager fragmentManager;
    /**
     * Keyed by page position, so a type's tag exists only after its page has been instantiated at
     * least once.
     */
    private final SparseArrayCompat<String> fragmentTags;

    AttendancePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragmentTags = new SparseArrayCompat<>();
        this.fragmentManager = fragmentManager;
    }

    void setAttendanceTypes(List<TodoItem> attendanceTypes) {
        this.attendanceTypes = attendanceTypes;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Super either reuses the fragment the manager already holds for this position or adds the
        // one from getItem, so recording the tag here covers restored fragments too.
        Object instance = super.instantiateItem(container, position);
        if (instance != null && instance instanceof Fragment) {
            Fragment fragment = (Fragment) instance;
            String tag = fragment.getTag();
            fragmentTags.put(position, tag);
        }
        return instance;
    }

    @Override
    public Fragment getItem(int position) {
        return TeacherAttendancePagerFragment.newInstance(attendanceTypes.get(position));
    }

    @Override
    public int getCount() {
        return attendanceTypes != null ? attendanceTypes.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return attendanceTypes.get(position).getAlias();
    }

    /**
     * 根据考勤类型，返回对应的页码
     *
     * @param todoType 考勤类型
     * @return 页码
     */
    public int getPagePosition(int todoType) {
        if (attendanceTypes != null && !attendanceTypes.isEmpty()) {
            for (int i = 0; i < attendanceTypes.size(); ++i) {
                if (attendanceTypes.get(i).getTodoType() == todoType) {
                    return i;
                }
            }
        }
        // An unknown type or an empty list falls back to page 0, e.g. types [leave, out] queried
        // with overtime yields 0, so the first page's fragment is returned.
        return 0;
    }

    /**
     * 根据考勤类型，返回已创建的fragment
     *
     * @param todoType 考勤类型
     * @return fragment
     */
    TeacherAttendancePagerFragment getFragment(int todoType) {
        int position = getPagePosition(todoType);
        Fragment fragmentRef = fragmentManager.findFragmentByTag(fragmentTags.get(position));
        TeacherAttendancePagerFragment fragment = null;
        // Null when the position was never instantiated or the tagged fragment is not an
        // attendance page.
        if (fragmentRef != null && fragmentRef instanceof TeacherAttendancePagerFragment) {
            fragment = (TeacherAttendancePagerFragment) fragmentRef;
        }
        return fragment;
    }
}
