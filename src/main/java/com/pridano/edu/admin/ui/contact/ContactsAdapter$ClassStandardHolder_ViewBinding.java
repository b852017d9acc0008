/*
 * Fills the student row holder's six view fields by id from its row view, and unbind nulls all six
 * so the holder stops referencing those views. The constructor must run first, and unbind works
 * only once.
 */
package com.pridano.edu.admin.ui.contact;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class ContactsAdapter$ClassStandardHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ClassStandardHolder target;

  public ContactsAdapter$ClassStandardHolder_ViewBinding(ContactsAdapter.ClassStandardHolder target, View source) {
    this.target = target;

    // All six ids are required: a missing id, or a view of another class, makes the constructor
    // throw, so the layout and these fields must change together.
    target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.relation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.relation, "field 'relation'", TextView.class);
    target.phone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.iconPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_phone, "field 'iconPhone'", ImageView.class);
    target.chooseBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choose_box, "field 'chooseBox'", Button.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.ClassStandardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails the null check above instead
    // of clearing again.
    this.target = null;

    target.avatar = null;
    target.relation = null;
    target.phone = null;
    target.name = null;
    target.iconPhone = null;
    target.chooseBox = null;
  }
}
