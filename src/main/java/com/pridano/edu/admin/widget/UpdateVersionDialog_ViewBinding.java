/*
 * The binding object that ButterKnife produces for UpdateVersionDialog. The constructor finds each
 * of the dialog's seven view fields in the source view by id and assigns it with a type check.
 * unbind nulls those fields and can succeed only once.
 */
package com.pridano.edu.admin.widget;

import android.support.v7.widget.DialogTitle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class UpdateVersionDialog_ViewBinding implements Unbinder {
    private UpdateVersionDialog target;

    public UpdateVersionDialog_ViewBinding(UpdateVersionDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has another type; the quoted
        // text names the field in the error message.
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.buttonPositive = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.positive, "field 'buttonPositive'", Button.class);
        target.rlProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        target.progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alertTitle, "field 'title'", DialogTitle.class);
        target.message = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.close = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_close, "field 'close'", ImageView.class);
    }

    @Override
    public void unbind() {
        UpdateVersionDialog target = this.target;
        // A second unbind throws here, which is why the dialog clears its unbinder after the first
        // call.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields are nulled, so any later call reaches the check
        // above.
        this.target = null;

        target.progressBar = null;
        target.buttonPositive = null;
        target.rlProgress = null;
        target.progress = null;
        target.title = null;
        target.message = null;
        target.close = null;
    }
}
