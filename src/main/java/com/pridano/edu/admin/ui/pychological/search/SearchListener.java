/*
 * Callbacks from the search list for query changes, search requests and row taps.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.view.View;

public interface SearchListener {

    void onQueryChanged(String query);

    void onSearchClick(String query);

    void onItemClick(View view, int pos, Object obj);
}
