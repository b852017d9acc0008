/*
 * Binds the two views of the archive list's loading footer row: the constructor looks up the
 * progress bar and the text view in the row's view and stores them on the holder, and unbind
 * clears them again.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyArchiveAdapter$FooterLoadingHolder_ViewBinding implements Unbinder {
    private PsyArchiveAdapter.FooterLoadingHolder target;

    public PsyArchiveAdapter$FooterLoadingHolder_ViewBinding(PsyArchiveAdapter.FooterLoadingHolder target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtMore = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtMore'", TextView.class);
    }

    @Override
    public void unbind() {
        PsyArchiveAdapter.FooterLoadingHolder target = this.target;
        // A second unbind call fails here, since the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.txtMore = null;
    }
}
