/*
 * Connects FooterLoadingHolder's progress bar and text view to the footer row's views, and sets
 * both back to null on unbind, which can run only once.
 */
package com.pridano.edu.admin.ui.pychological.info;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyInfoAdapter$FooterLoadingHolder_ViewBinding implements Unbinder {
    private PsyInfoAdapter.FooterLoadingHolder target;

    public PsyInfoAdapter$FooterLoadingHolder_ViewBinding(PsyInfoAdapter.FooterLoadingHolder target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The txtMore field is bound to the view whose id is text.
        target.txtMore = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtMore'", TextView.class);
    }

    @Override
    public void unbind() {
        PsyInfoAdapter.FooterLoadingHolder target = this.target;
        // Unbinding twice throws, because the first unbind cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.txtMore = null;
    }
}
