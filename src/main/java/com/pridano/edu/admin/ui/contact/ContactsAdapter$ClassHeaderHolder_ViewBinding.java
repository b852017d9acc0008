/*
 * Looks up the class header row's name label, fold arrow and select button by id inside the row
 * view and stores them on the holder. unbind clears them once and throws on a second call.
 */
package com.pridano.edu.admin.ui.contact;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class ContactsAdapter$ClassHeaderHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ClassHeaderHolder target;

  public ContactsAdapter$ClassHeaderHolder_ViewBinding(ContactsAdapter.ClassHeaderHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view has another type; the
    // quoted text only names the field in that error.
    target.className = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.arrowDown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.arrow_down, "field 'arrowDown'", ImageView.class);
    target.chooseBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choose_box, "field 'chooseBox'", Button.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.ClassHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.arrowDown = null;
    target.chooseBox = null;
  }
}
