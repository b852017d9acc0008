/*
 * Wires the title TextView under source into a LessonAdapter.TitleHolder and clears it again in
 * unbind.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LessonAdapter$TitleHolder_ViewBinding implements Unbinder {
  private LessonAdapter.TitleHolder target;

  public LessonAdapter$TitleHolder_ViewBinding(LessonAdapter.TitleHolder target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a TextView; the description string names
    // the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
