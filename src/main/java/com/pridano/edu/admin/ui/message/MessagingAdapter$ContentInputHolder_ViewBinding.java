/*
 * Wires the content-input row's views into its holder: the constructor looks up the title TextView
 * and the input EditText in the row view and stores them in the holder's fields, and unbind drops
 * those references.
 */
package com.pridano.edu.admin.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MessagingAdapter$ContentInputHolder_ViewBinding implements Unbinder {
  private MessagingAdapter.ContentInputHolder target;

  public MessagingAdapter$ContentInputHolder_ViewBinding(MessagingAdapter.ContentInputHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
  }

  @Override
  public void unbind() {
    MessagingAdapter.ContentInputHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.input = null;
  }
}
