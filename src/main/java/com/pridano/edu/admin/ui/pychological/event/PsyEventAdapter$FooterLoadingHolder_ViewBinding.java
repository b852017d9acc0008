/*
 * Assigns the footer row's progress bar and text view to the holder's fields, each required to
 * exist with the declared type, and releases both on unbind.
 */
package com.pridano.edu.admin.ui.pychological.event;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyEventAdapter$FooterLoadingHolder_ViewBinding implements Unbinder {
  private PsyEventAdapter.FooterLoadingHolder target;

  public PsyEventAdapter$FooterLoadingHolder_ViewBinding(PsyEventAdapter.FooterLoadingHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The view with id text goes to the field txtMore; the quoted name appears only in the failure
    // message.
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtMore'", TextView.class);
  }

  @Override
  public void unbind() {
    PsyEventAdapter.FooterLoadingHolder target = this.target;
    // Throws if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.txtMore = null;
  }
}
