/*
 * Binds ContactsSearchFragment's view fields to views in its layout by id and wires the clear and
 * cancel views to the fragment's textClear and cancel methods. A required lookup fails with an
 * error naming the field when its id is absent. unbind clears every bound field, detaches both
 * click listeners and throws if called a second time.
 */
package com.pridano.edu.admin.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ContactsSearchFragment_ViewBinding implements Unbinder {
  private ContactsSearchFragment target;

  private View textClearView;

  private View optCancelView;

  public ContactsSearchFragment_ViewBinding(final ContactsSearchFragment target, View source) {
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_clear, "field 'textClear' and method 'textClear'");
    target.textClear = view;
    textClearView = view;
    // The debouncing listener filters rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textClear();
      }
    });
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.opt_cancel, "field 'optCancel' and method 'cancel'");
    // The type is checked after the lookup, so a wrong view type fails with the field's name.
    target.optCancel = Utils.castView(view, R.id.opt_cancel, "field 'optCancel'", TextView.class);
    optCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsSearchFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.textClear = null;
    target.multipleRefreshLayout = null;
    target.recyclerView = null;
    target.optCancel = null;

    // Removing the listeners drops the views' references back to the fragment.
    textClearView.setOnClickListener(null);
    textClearView = null;
    optCancelView.setOnClickListener(null);
    optCancelView = null;
  }
}
