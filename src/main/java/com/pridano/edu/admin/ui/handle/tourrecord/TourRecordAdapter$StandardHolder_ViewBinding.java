/*
 * Binds a StandardHolder to its layout: the constructor looks up four TextViews by id under the
 * given root and assigns them to the holder's title, selectName, content and star fields, and
 * unbind later nulls those fields and forgets the holder.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TourRecordAdapter$StandardHolder_ViewBinding
        implements Unbinder {

    private TourRecordAdapter.StandardHolder target;

    public TourRecordAdapter$StandardHolder_ViewBinding(
            TourRecordAdapter.StandardHolder target,
            View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(
                source, R.id.title, "field 'title'",
                TextView.class);
        target.selectName = Utils.findRequiredViewAsType(
                source, R.id.select_name, "field 'selectName'",
                TextView.class);
        target.content = Utils.findRequiredViewAsType(
                source, R.id.content, "field 'content'",
                TextView.class);
        // star is looked up with the required-view call, so a layout without it fails here at
        // construction rather than later, when bindSelection sets its visibility.
        target.star = Utils.findRequiredViewAsType(
                source, R.id.star, "field 'star'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TourRecordAdapter.StandardHolder target
                = this.target;
        if (target == null) {
            throw new IllegalStateException(
                    "Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.selectName = null;
        target.content = null;
        target.star = null;
    }
}
