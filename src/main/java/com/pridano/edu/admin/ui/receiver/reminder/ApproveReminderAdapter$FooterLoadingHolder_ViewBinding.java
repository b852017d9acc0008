/*
 * Binds the loading footer holder's progress bar and message text from the item view by id,
 * failing through Butter Knife when either is missing or mistyped. unbind nulls both and the
 * target, so calling it twice throws.
 */
package com.pridano.edu.admin.ui.receiver.reminder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApproveReminderAdapter$FooterLoadingHolder_ViewBinding implements Unbinder {
  private ApproveReminderAdapter.FooterLoadingHolder target;

  public ApproveReminderAdapter$FooterLoadingHolder_ViewBinding(ApproveReminderAdapter.FooterLoadingHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtMore'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveReminderAdapter.FooterLoadingHolder target = this.target;
    // A target already set to null marks a finished unbind, so repeating it is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.txtMore = null;
  }
}
