/*
 * Fills the eleven @BindView fields of NotifyAdapter.MessageHolder from its row layout, then
 * clears them on unbind. Every field that the holder's bind path uses, from the draft buttons to
 * the image grid and action row, comes from here. A field added to the holder therefore needs a
 * matching lookup here and a null-out below.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class NotifyAdapter$MessageHolder_ViewBinding implements Unbinder {
  private NotifyAdapter.MessageHolder target;

  /**
   * An id absent from source causes an IllegalStateException at construction, so every layout
   * inflated for MessageHolder needs all eleven ids.
   */
  public NotifyAdapter$MessageHolder_ViewBinding(NotifyAdapter.MessageHolder target, View source) {
    this.target = target;

    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.alias = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alias, "field 'alias'", TextView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.actionGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_group, "field 'actionGroup'", LinearLayout.class);
    target.imagesGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.images_group, "field 'imagesGroup'", RecyclerView.class);
    target.contentLine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_line, "field 'contentLine'", ImageView.class);
    target.tagDraft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tag_draft, "field 'tagDraft'", TextView.class);
    // draftGroup is looked up without a type, so any View subclass satisfies it, matching the
    // holder's plain View field.
    target.draftGroup = butterknife.internal.Utils.findRequiredView(source, R.id.draft_group, "field 'draftGroup'");
    target.delete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.edit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyAdapter.MessageHolder target = this.target;
    // target is read into a local and nulled first, so a repeated unbind throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.alias = null;
    target.title = null;
    target.content = null;
    target.actionGroup = null;
    target.imagesGroup = null;
    target.contentLine = null;
    target.tagDraft = null;
    target.draftGroup = null;
    target.delete = null;
    target.edit = null;
  }
}
