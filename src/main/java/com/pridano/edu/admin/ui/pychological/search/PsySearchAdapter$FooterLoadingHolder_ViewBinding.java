/*
 * Fills a FooterLoadingHolder's progress bar and text fields from its item view and nulls them on
 * unbind, so the holder's bind method can use them.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsySearchAdapter$FooterLoadingHolder_ViewBinding implements Unbinder {
  private PsySearchAdapter.FooterLoadingHolder target;

  public PsySearchAdapter$FooterLoadingHolder_ViewBinding(PsySearchAdapter.FooterLoadingHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The text view is found under the id R.id.text but stored in txtMore; like the progress bar
    // lookup, it throws if the view is absent or of another type.
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtMore'", TextView.class);
  }

  @Override
  public void unbind() {
    PsySearchAdapter.FooterLoadingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.txtMore = null;
  }
}
