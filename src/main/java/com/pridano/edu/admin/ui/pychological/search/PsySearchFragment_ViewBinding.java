/*
 * Attaches PsySearchFragment's search box, clear button, refresh layout, list and cancel button to
 * the views with matching ids. It routes clicks on the clear and cancel views to clear() and
 * cancel(). It keeps its own references to those two views so unbind can detach their click
 * listeners as well as null the fragment's fields.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsySearchFragment_ViewBinding implements Unbinder {
  private PsySearchFragment target;

  private View clearView;

  private View cancelView;

  public PsySearchFragment_ViewBinding(final PsySearchFragment target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    View view;
    target.textClear = Utils.findRequiredView(source, R.id.text_clear, "field 'textClear' and method 'clear'");
    view = target.textClear;
    clearView = view;
    // DebouncingOnClickListener ignores a second click that arrives in the same main-thread pass,
    // so a quick double tap calls clear() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The view is found as a plain View first, so the same instance can be cast to TextView for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.opt_cancel, "field 'optCancel' and method 'cancel'");
    target.optCancel = Utils.castView(view, R.id.opt_cancel, "field 'optCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    PsySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.textClear = null;
    target.multipleRefreshLayout = null;
    target.recyclerView = null;
    target.optCancel = null;

    // The listeners are removed so these views no longer call back into the fragment after
    // unbinding.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
