/*
 * Binds the spell label of the first-letter header row from its view, and unbind releases it; a
 * second unbind throws because the saved target is already null.
 */
package com.pridano.edu.admin.ui.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class ContactsAdapter$FirstSpellHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.FirstSpellHolder target;

  public ContactsAdapter$FirstSpellHolder_ViewBinding(ContactsAdapter.FirstSpellHolder target, View source) {
    this.target = target;

    // Throws if the row view has no TextView with the spell id.
    target.spell = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spell, "field 'spell'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.FirstSpellHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spell = null;
  }
}
