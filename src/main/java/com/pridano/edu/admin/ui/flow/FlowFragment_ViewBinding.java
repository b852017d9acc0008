package com.pridano.edu.admin.ui.flow;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

/**
 * Looks up every view in the inflated layout and wires the clicks. findRequiredView throws if an
 * id is missing, so each id used here must exist in that layout.
 */
public class FlowFragment_ViewBinding implements Unbinder {
  private FlowFragment target;

  /**
   * The clickable views are held so unbind can detach their listeners.
   */
  private View closeView;
  private View negativeView;
  private View positiveView;
  private View optCancelView;
  private View optCommentView;

  public FlowFragment_ViewBinding(final FlowFragment target, View source) {
    this.target = target;

    View view;
    target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
    target.multipleContent = Utils.findRequiredViewAsType(source, R.id.multiple_content, "field 'multipleContent'", MultipleRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    view = Utils.findRequiredView(source, R.id.opt_cancel, "field 'optCancel' and method 'revoke'");
    target.optCancel = Utils.castView(view, R.id.opt_cancel, "field 'optCancel'", TextView.class);
    this.optCancelView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another. A quick double
    // tap cannot run revoke, comment, refuse or agree twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.revoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.opt_comment, "field 'optComment' and method 'comment'");
    target.optComment = Utils.castView(view, R.id.opt_comment, "field 'optComment'", TextView.class);
    this.optCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comment();
      }
    });
    target.approveLayout = Utils.findRequiredViewAsType(source, R.id.approve_layout, "field 'approveLayout'", LinearLayout.class);
    target.optLayout = Utils.findRequiredViewAsType(source, R.id.opt_layout, "field 'optLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    this.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "method 'refuse'");
    this.negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_positive, "method 'agree'");
    this.positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
  }

  @Override
  public void unbind() {
    FlowFragment target = this.target;
    // A second unbind fails fast instead of doing nothing.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on views depend on these fields being nulled once the view is
    // destroyed.
    target.multipleRefreshLayout = null;
    target.multipleContent = null;
    target.recyclerView = null;
    target.bottomLayout = null;
    target.optCancel = null;
    target.optComment = null;
    target.approveLayout = null;
    target.optLayout = null;
    target.title = null;

    this.optCancelView.setOnClickListener(null);
    this.optCancelView = null;
    this.optCommentView.setOnClickListener(null);
    this.optCommentView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.negativeView.setOnClickListener(null);
    this.negativeView = null;
    this.positiveView.setOnClickListener(null);
    this.positiveView = null;
  }
}
