/*
 * Looks up the fragment's RecyclerView, Toolbar and title TextView in the root view and nulls them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails when the id is absent or
 * the view has another type. The constructor has to run before unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.pridano.edu.admin.ui.access.memberlist;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class EmpowerFragment_ViewBinding implements Unbinder {
  private EmpowerFragment fragment;

  public EmpowerFragment_ViewBinding(EmpowerFragment fragment, View view) {
    this.fragment = fragment;
    fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    EmpowerFragment target = this.fragment;
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    // The binding's own reference is cleared before the fields, and that is how a repeated unbind
    // is detected.
    this.fragment = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.title = null;
  }
}
