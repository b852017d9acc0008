/*
 * Supplies one contacts page per ContactItem tab to a ViewPager. Each page is built through
 * ContactsPagerFragment.ContactsPagerBuilder with the class id, contact model, max choice count
 * and page mode stored here. Because the pager calls getItem only for positions that have no
 * existing fragment, the setters must run before pages are first created. Titles come from each
 * tab's alias.
 */
package com.pridano.edu.admin.ui.contact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pridano.edu.admin.attendance.ContactItem;

import java.util.List;

public class ContactsPagerAdapter extends FragmentPagerAdapter {

    private final int contactModel;
    private List<ContactItem> tabs;
    private final FragmentManager fragmentManager;
    private final SparseArrayCompat<String> fragmentTags = new SparseArrayCompat<>();
    private String clazzID;
    private int pageMode = 0;
    private int maxChoose;

    ContactsPagerAdapter(FragmentManager fm, int contactModel) {
        super(fm);
        this.fragmentManager = fm;
        this.contactModel = contactModel;
    }

    void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    void setClazzId(String clazzId) {
        this.clazzID = clazzId;
    }

    void setMaxChoose(int max) {
        this.maxChoose = max;
    }

    void setTabs(List<ContactItem> tabs) {
        this.tabs = tabs;
    }

    /**
     * Returns 0 when no tab has the id, the same result as a match on the first tab. For example,
     * with ids [3, 7], tabId 7 gives 1 and tabId 9 gives 0.
     */
    public int findPositionById(int tabId) {
        int position = 0;
        for(int i = 0; i < tabs.size(); i++) {
            if(tabId == tabs.get(i).getContactId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getAlias();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 记录每个位置上 fragment 的 tag
        Object object = super.instantiateItem(container, position);
        // super may hand back a fragment the manager already holds under its tag instead of a new
        // one from getItem, so the tag stored is the one actually in use at that position.
        if(object != null && object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            fragmentTags.put(position, fragment.getTag());
        }
        return object;
    }

    @Override
    public Fragment getItem(int position) {
        return new ContactsPagerFragment.ContactsPagerBuilder()
                .setClazzId(clazzID) // 联系人指定的 clazzId
                .setContactModel(contactModel) // 单选或多选
                .setSource(tabs.get(position)) // 来自 ContactItem
                .setMaxChoose(maxChoose) // 最大选项数
                .setRule(pageMode) // 页面模式
                .build();
    }

    @Override
    public int getCount() {
        // Zero pages until setTabs gives a non-null list.
        return tabs != null ? tabs.size() : 0;
    }

}
