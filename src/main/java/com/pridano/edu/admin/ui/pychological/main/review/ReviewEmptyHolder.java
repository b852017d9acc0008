/*
 * Placeholder row for the review section; it inflates adapter_review_empty and binds nothing
 * beyond what the base holder does.
 */
package com.pridano.edu.admin.ui.pychological.main.review;

import android.content.Context;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

public class ReviewEmptyHolder extends CounselingAdapter.CounselingItemHolder<ReviewEmptyItem> {

    public ReviewEmptyHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.adapter_review_empty);
    }

    @Override
    public void bind(ReviewEmptyItem item) {
        super.bind(item);
    }

}
