/*
 * Wires the photo row's views into its holder. For each of the three slots the constructor finds
 * the slot area, its ImageView and its delete view, then the tips view and the horizontal line,
 * and stores them all in the holder's fields; unbind clears every one of them.
 */
package com.pridano.edu.admin.ui.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MessagingAdapter$PhotosHolder_ViewBinding implements Unbinder {
  private MessagingAdapter.PhotosHolder target;

  public MessagingAdapter$PhotosHolder_ViewBinding(MessagingAdapter.PhotosHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails at binding time if the id is absent from the inflated layout, so the
    // photo layout must define every id used here.
    target.imageArea0 = Utils.findRequiredView(source, R.id.image_area_0, "field 'imageArea0'");
    target.image0 = Utils.findRequiredViewAsType(source, R.id.image_0, "field 'image0'", ImageView.class);
    target.del0 = Utils.findRequiredView(source, R.id.del_0, "field 'del0'");
    target.imageArea1 = Utils.findRequiredView(source, R.id.image_area_1, "field 'imageArea1'");
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.del1 = Utils.findRequiredView(source, R.id.del_1, "field 'del1'");
    target.imageArea2 = Utils.findRequiredView(source, R.id.image_area_2, "field 'imageArea2'");
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.del2 = Utils.findRequiredView(source, R.id.del_2, "field 'del2'");
    target.tips = Utils.findRequiredView(source, R.id.tips, "field 'tips'");
    target.horizontalLine = Utils.findRequiredViewAsType(source, R.id.horizontal_line, "field 'horizontalLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessagingAdapter.PhotosHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of touching the
    // holder again.
    this.target = null;

    target.imageArea0 = null;
    target.image0 = null;
    target.del0 = null;
    target.imageArea1 = null;
    target.image1 = null;
    target.del1 = null;
    target.imageArea2 = null;
    target.image2 = null;
    target.del2 = null;
    target.tips = null;
    target.horizontalLine = null;
  }
}
