/*
 * Binds the four views of IMClazzContactFragment from the inflated root into its fields by
 * resource ID, and sets them back to null in unbind. Each lookup goes through
 * findRequiredViewAsType, which fails with the field name in its message if a view is missing or
 * has the wrong type.
 */
package com.pridano.edu.admin.ui.im.contact;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class IMClazzContactFragment_ViewBinding implements Unbinder {
  private IMClazzContactFragment target;

  public IMClazzContactFragment_ViewBinding(IMClazzContactFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    IMClazzContactFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the fragment is released even though the local
    // reference is still used below.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.multipleRefreshLayout = null;
    target.title = null;
  }
}
