/*
 * Finds the classroom container inside a row view and stores it in the holder's standardLayout
 * field; unbind sets that field back to null and may run only once.
 */
package com.pridano.edu.admin.ui.access.person;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PersonListAdapter$StandardHolder_ViewBinding implements Unbinder {
  private PersonListAdapter.StandardHolder target;

  public PersonListAdapter$StandardHolder_ViewBinding(PersonListAdapter.StandardHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or that view is not a LinearLayout.
    target.standardLayout = Utils.findRequiredViewAsType(source, R.id.standard_layout, "field 'standardLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonListAdapter.StandardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standardLayout = null;
  }
}
