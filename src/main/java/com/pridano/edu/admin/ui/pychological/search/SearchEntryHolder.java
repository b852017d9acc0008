/*
 * Holds the search entry row; tapping it reports a search request to the listener with a null
 * query.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;

public class SearchEntryHolder extends SearchHolder<SearchEntryItem> {

    SearchEntryHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_psy_student_search);
    }

    @Override
    public void bind(Context context, SearchEntryItem t, final SearchListener listener) {
        super.bind(context, t, listener);

        // The click listener is replaced on each bind, so taps use the listener from the latest
        // bind; a null listener makes taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick(null);
                }
            }
        });
    }
}
