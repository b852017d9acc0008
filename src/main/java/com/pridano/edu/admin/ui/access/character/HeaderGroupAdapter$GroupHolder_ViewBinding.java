/*
 * Binds the group name TextView of HeaderGroupAdapter.GroupHolder from an inflated row view and
 * releases it again in unbind.
 */
package com.pridano.edu.admin.ui.access.character;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class HeaderGroupAdapter$GroupHolder_ViewBinding implements Unbinder {
  private HeaderGroupAdapter.GroupHolder target;

  public HeaderGroupAdapter$GroupHolder_ViewBinding(HeaderGroupAdapter.GroupHolder target,
      View source) {
    this.target = target;

    // Binding fails if the row has no R.id.group_name view of type TextView; the quoted field name
    // goes into that error.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderGroupAdapter.GroupHolder target = this.target;
    // unbind works only once: it drops the target reference first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
  }
}
