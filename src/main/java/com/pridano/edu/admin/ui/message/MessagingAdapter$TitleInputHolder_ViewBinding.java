/*
 * Binds the title-input row: the constructor looks up the title TextView and the input EditText
 * and assigns them to the holder, and unbind clears both.
 */
package com.pridano.edu.admin.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MessagingAdapter$TitleInputHolder_ViewBinding implements Unbinder {
  private MessagingAdapter.TitleInputHolder target;

  public MessagingAdapter$TitleInputHolder_ViewBinding(MessagingAdapter.TitleInputHolder target,
      View source) {
    this.target = target;

    // Same ids as the content row; each holder searches only its own row view, so the lookups do
    // not collide.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
  }

  @Override
  public void unbind() {
    MessagingAdapter.TitleInputHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.input = null;
  }
}
