/*
 * Looks up the title and desc TextViews of a LessonAdapter.StandardHolder inside the given root
 * view and stores them on the holder; unbind later sets both back to null.
 */
package com.pridano.edu.admin.ui.handle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class LessonAdapter$StandardHolder_ViewBinding implements Unbinder {
  private LessonAdapter.StandardHolder target;

  public LessonAdapter$StandardHolder_ViewBinding(LessonAdapter.StandardHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonAdapter.StandardHolder target = this.target;
    // Clearing target before the fields means a second unbind call fails here rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
  }
}
