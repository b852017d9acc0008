/*
 * Looks up a situation row's icon and text views in its layout and stores them on the holder;
 * unbind clears both references, and a second unbind throws.
 */
package com.pridano.edu.admin.ui.access.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class SituationAdapter$SituationHolder_ViewBinding implements Unbinder {
  private SituationAdapter.SituationHolder target;

  public SituationAdapter$SituationHolder_ViewBinding(SituationAdapter.SituationHolder target, View source) {
    this.target = target;

    // Throws at once if the layout has no view with this id or the view has another type; the
    // quoted text names the field in that message.
    target.iconSituation = Utils.findRequiredViewAsType(source, R.id.icon_situation, "field 'iconSituation'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    SituationAdapter.SituationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSituation = null;
    target.content = null;
  }
}
