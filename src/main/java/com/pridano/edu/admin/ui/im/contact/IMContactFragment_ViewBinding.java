/*
 * Binds the four views of IMContactFragment from the inflated root by resource ID, and sets them
 * back to null in unbind. findRequiredViewAsType fails with the field name in its message when a
 * view is missing or has the wrong type.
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

public class IMContactFragment_ViewBinding implements Unbinder {
  private IMContactFragment target;

  public IMContactFragment_ViewBinding(IMContactFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IMContactFragment target = this.target;
    // Calling unbind a second time throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped before the fragment's fields are nulled, using the local
    // copy above.
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.recyclerView = null;
    target.multipleRefreshLayout = null;
  }
}
