/*
 * Fills the person-header row holder: the constructor finds the name and delete text views inside
 * the row view and stores them in the holder's fields, and unbind sets those fields back to null
 * so the holder drops the views.
 */
package com.pridano.edu.admin.ui.access.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PersonListAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private PersonListAdapter.HeaderHolder target;

  public PersonListAdapter$HeaderHolder_ViewBinding(PersonListAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonListAdapter.HeaderHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.delete = null;
  }
}
