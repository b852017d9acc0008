package com.pridano.edu.admin.ui.pychological.main.banner;

import android.view.View;

/**
 * The default bridge for data and views.
 */
public interface PageFactory<T> {

    /**
     * Create any type of views for new pages in BannerView.
     */
    View createView();

    /**
     * Bind the {@code data} to views that has been created.
     */
    void bind(int position, T data, View view);
}
