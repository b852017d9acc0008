/*
 * Supplies one NotifyPagerFragment per notify option to the ViewPager and uses each option's alias
 * as the page title. The option list must be set with setNotifyTypes before use; until then
 * getCount reports 0. instantiateItem records, by position, the tag of the fragment it returns,
 * whether getItem built it anew or the fragment manager already held it.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pridano.edu.admin.attendance.NotifyOption;

import java.util.List;

class NotifyPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private List<NotifyOption> notifyTypes;
    private final SparseArrayCompat<String> fragmentTags = new SparseArrayCompat<>();

    NotifyPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * 设置消息类型
     * @param notifyTypes
     */
    public void setNotifyTypes(List<NotifyOption> notifyTypes) {
        this.notifyTypes = notifyTypes;
    }

    /**
     * 根据消息类型获取映射下标
     * @param notifyType
     * @return
     */
    public int indexOfNotifyType(int notifyType) {
        // Returns the first position whose option has this type, or 0 when the list is unset,
        // empty or has no match. For example, types [0, 1] give 1 for type 1 and 0 for type 5.
        if (notifyTypes == null || notifyTypes.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < notifyTypes.size(); i++) {
            NotifyOption item = notifyTypes.get(i);
            if (item.getNotifyType() == notifyType) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getCount() {
        return notifyTypes == null ? 0 : notifyTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return notifyTypes.get(position).getAlias();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item != null && item instanceof Fragment) {
            Fragment fragment = (Fragment) item;
            fragmentTags.put(position, fragment.getTag());
        }
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        return NotifyPagerFragment.newInstance(notifyTypes.get(position));
    }
}
