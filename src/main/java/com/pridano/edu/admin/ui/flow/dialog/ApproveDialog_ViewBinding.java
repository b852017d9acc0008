/*
 * Connects ApproveDialog's fields to the views of its content layout and routes clicks on the
 * action button and close control to Opt and close. A required view missing from the layout throws
 * at construction with a message naming the field or method. Unbind clears the fields and removes
 * both click listeners, so the views stop calling into the dialog, and it may run only once.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ApproveDialog_ViewBinding implements Unbinder {
  private ApproveDialog target;

  private View optView;

  private View closeView;

  public ApproveDialog_ViewBinding(ApproveDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // btn_opt is looked up once and serves both as the btnOpt field and as the click target for
    // Opt.
    view = Utils.findRequiredView(source, R.id.btn_opt, "field 'btnOpt' and method 'Opt'");
    target.btnOpt = Utils.castView(view, R.id.btn_opt, "field 'btnOpt'", Button.class);
    optView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not call Opt
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Opt();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ApproveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnOpt = null;
    target.recyclerView = null;

    // optView and closeView are kept only so their click listeners can be removed here.
    optView.setOnClickListener(null);
    optView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
