/*
 * Fills the eight @BindView fields of NotifyAdapter.ReceiptHolder from its row layout and clears
 * them on unbind. The holder's receipt control, image grid and action row all depend on these
 * lookups. A field added to the holder needs a lookup here and a matching null-out below.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class NotifyAdapter$ReceiptHolder_ViewBinding implements Unbinder {
  private NotifyAdapter.ReceiptHolder target;

  /**
   * A missing id or a wrong view class throws IllegalStateException here.
   */
  public NotifyAdapter$ReceiptHolder_ViewBinding(NotifyAdapter.ReceiptHolder target, View source) {
    this.target = target;

    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.alias = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alias, "field 'alias'", TextView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // optApproved is fetched untyped, so any View works; the holder only sets its visibility, its
    // enabled state and a click listener.
    target.optApproved = butterknife.internal.Utils.findRequiredView(source, R.id.opt_approved, "field 'optApproved'");
    target.optDone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.opt_done, "field 'optDone'", TextView.class);
    target.imagesGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.images_group, "field 'imagesGroup'", RecyclerView.class);
    target.actionGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_group, "field 'actionGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifyAdapter.ReceiptHolder target = this.target;
    // Nulling target before the fields makes repeated unbind calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.alias = null;
    target.title = null;
    target.content = null;
    target.optApproved = null;
    target.optDone = null;
    target.imagesGroup = null;
    target.actionGroup = null;
  }
}
