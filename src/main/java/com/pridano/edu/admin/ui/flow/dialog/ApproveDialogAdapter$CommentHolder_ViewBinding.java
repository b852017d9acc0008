/*
 * Fills a comment row holder's input and character-count fields from its item view and clears them
 * on unbind. A missing or mistyped view throws with the field's name, and a second unbind throws
 * because target is already null.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApproveDialogAdapter$CommentHolder_ViewBinding implements Unbinder {
  private ApproveDialogAdapter.CommentHolder target;

  public ApproveDialogAdapter$CommentHolder_ViewBinding(ApproveDialogAdapter.CommentHolder target,
      View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.markTips = Utils.findRequiredViewAsType(source, R.id.mark_tips, "field 'markTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveDialogAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.markTips = null;
  }
}
