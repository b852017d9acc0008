/*
 * Finds the image and close ImageViews in an ImageHolder's item view by id and assigns them to the
 * holder's fields; unbind sets those fields back to null. findRequiredViewAsType fails when a view
 * is missing or has another type.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TourImageAdapter$ImageHolder_ViewBinding implements Unbinder {

    private TourImageAdapter.ImageHolder target;

    public TourImageAdapter$ImageHolder_ViewBinding(TourImageAdapter.ImageHolder target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        TourImageAdapter.ImageHolder target = this.target;
        // unbind works only once; a second call throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.image = null;
        target.imageClose = null;
    }

}
