package com.pridano.edu.admin.ui.pychological.main.banner;

import android.view.ViewGroup;

/**
 * The indicator inside BannerView.
 */
public interface PageIndicator {

    /**
     * Attach to the given layout.
     */
    void attachTo(ViewGroup parent);

    /**
     * Set the current page.
     */
    void setCurrentItem(int position);
}
