/*
 * Binds an ImageHolder to its layout: the constructor finds the add-image view and the image grid
 * under the given root and stores them in the holder, failing if either id is absent, and unbind
 * clears them.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TourRecordAdapter$ImageHolder_ViewBinding
        implements Unbinder {

    private TourRecordAdapter.ImageHolder target;

    public TourRecordAdapter$ImageHolder_ViewBinding(
            TourRecordAdapter.ImageHolder target,
            View source) {
        this.target = target;

        target.prepare = Utils.findRequiredView(
                source, R.id.prepare, "field 'prepare'");
        target.imageRecycler = Utils.findRequiredViewAsType(
                source, R.id.image_recycler,
                "field 'imageRecycler'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        TourRecordAdapter.ImageHolder target
                = this.target;
        // A second unbind finds target already null and throws, so each binding may be released
        // only once.
        if (target == null) {
            throw new IllegalStateException(
                    "Bindings already cleared.");
        }
        this.target = null;

        target.prepare = null;
        target.imageRecycler = null;
    }
}
