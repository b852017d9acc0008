/*
 * Supplies the archive pager with one fragment per page and a tab title per page. The fragment
 * list fixes the page count, while titles come from the record types read once from
 * ArchiveRecordTypes at construction, so the two lists are matched by position.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridano.edu.admin.attendance.NotifyOption;
import com.pridano.edu.admin.attendance.ArchiveRecordTypes;

import java.util.List;

public class PsyArchivePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private List<NotifyOption> archiveTabs;
    private ArchiveRecordTypes archiveStore;

    PsyArchivePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.archiveStore = ArchiveRecordTypes.create(context);
        this.archiveTabs = archiveStore.getRecordTypes();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public int getArchiveId(int position) {
        return archiveStore.indexOfNotifyType(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes archiveTabs has at least as many entries as fragments; a shorter list makes get
        // throw IndexOutOfBoundsException.
        return archiveTabs.get(position).getAlias();
    }
}
