/*
 * Binds the empty row holder's text field to the TextView with id text inside the row view, and
 * clears that field again when unbind is called.
 */
package com.pridano.edu.admin.ui.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class RecordRecentAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private RecordRecentAdapter.EmptyHolder target;

  public RecordRecentAdapter$EmptyHolder_ViewBinding(RecordRecentAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordRecentAdapter.EmptyHolder target = this.target;
    // Each binding can be unbound only once: the first call nulls target, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
