/*
 * A row in the search list; its view type decides which holder SearchAdapter creates.
 */
package com.pridano.edu.admin.ui.pychological.search;

public interface SearchItem {

    int getViewType();
}
