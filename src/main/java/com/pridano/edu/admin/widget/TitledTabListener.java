/*
 * Adapts `TabAdapter.TabStateListener` by looking up the selected tab's page title in a
 * `FragmentPagerAdapter` and passing it to a four-argument `onTabSelected` that subclasses
 * implement. The other listener callbacks are left for subclasses.
 */
package com.pridano.edu.admin.widget;

import android.support.v4.app.FragmentPagerAdapter;
import android.ui.tab.TabAdapter;

public abstract class TitledTabListener<T, I> implements TabAdapter.TabStateListener<T, I> {
    private final FragmentPagerAdapter pagerAdapter;

    public TitledTabListener(FragmentPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Receives the title resolved below together with the original selection arguments.
     */
    public abstract void onTabSelected(TabAdapter.Tab<T, I> tab, boolean fromUser, T data, String title);

    @Override
    public void onTabSelected(TabAdapter.Tab<T, I> tab, boolean fromUser, T data) {
        // The title stays null when no pager adapter was given, and becomes "" when the adapter
        // returns no title for that position.
        String title = null;
        if (pagerAdapter != null) {
            // Uses the tab's position as the page index, so tabs and pages must be in the same
            // order.
            CharSequence pageTitle = pagerAdapter.getPageTitle(tab.getPosition());
            title = (pageTitle != null) ? pageTitle.toString() : "";
        }
        onTabSelected(tab, fromUser, data, title);
    }
}
