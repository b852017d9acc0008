/*
 * Binds an InputHolder to its layout: the constructor finds the title TextView and the EditText
 * under the given root, failing if either is missing or of another type, and unbind drops both
 * fields and the held target.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TourRecordAdapter$InputHolder_ViewBinding
        implements Unbinder {

    private TourRecordAdapter.InputHolder target;

    public TourRecordAdapter$InputHolder_ViewBinding(
            TourRecordAdapter.InputHolder target,
            View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(
                source, R.id.title, "field 'title'",
                TextView.class);
        target.input = Utils.findRequiredViewAsType(
                source, R.id.input, "field 'input'",
                EditText.class);
    }

    @Override
    public void unbind() {
        TourRecordAdapter.InputHolder target
                = this.target;
        // Clearing this.target before the fields makes any repeat call land here and throw instead
        // of touching the holder again.
        if (target == null) {
            throw new IllegalStateException(
                    "Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.input = null;
    }
}
