/*
 * Implements every SearchListener callback as an empty method, so it can be passed wherever no
 * reaction is needed.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.view.View;

public class NoOpSearchListener implements SearchListener {
    @Override
    public void onQueryChanged(String query) {

    }

    @Override
    public void onSearchClick(String query) {

    }

    @Override
    public void onItemClick(View view, int pos, Object obj) {

    }
}
