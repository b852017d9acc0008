/*
 * Butter Knife binding for TipHolder that finds the switcher and the time label by id and clears
 * both on unbind.
 */
package com.pridano.edu.admin.ui.pychological.main.tip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.widget.TimeTextSwitcher;

public class TipHolder_ViewBinding implements Unbinder {
  private TipHolder target;

  public TipHolder_ViewBinding(TipHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks time_text_switcher or holds another view class under that id.
    target.timeTextSwitcher = Utils.findRequiredViewAsType(source, R.id.time_text_switcher, "field 'timeTextSwitcher'", TimeTextSwitcher.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    TipHolder target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTextSwitcher = null;
    target.time = null;
  }
}
