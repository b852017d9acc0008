/*
 * Connects a PhotosHolder to its photo-strip layout. The constructor looks up the three image
 * areas, their images and delete buttons, and the tips view by id in source, then stores them in
 * the holder. unbind sets every one of those fields back to null, and it can run only once.
 */
package com.pridano.edu.admin.ui.homework;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class LayoutHomeworkAdapter$PhotosHolder_ViewBinding implements Unbinder {
  private LayoutHomeworkAdapter.PhotosHolder target;

  public LayoutHomeworkAdapter$PhotosHolder_ViewBinding(LayoutHomeworkAdapter.PhotosHolder target,
      View source) {
    this.target = target;

    // Areas, delete buttons and tips are kept as plain Views because the holder only toggles their
    // visibility and click handling; only the images are cast to ImageView.
    target.imageArea0 = butterknife.internal.Utils.findRequiredView(source, R.id.image_area_0, "field 'imageArea0'");
    target.image0 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_0, "field 'image0'", ImageView.class);
    target.del0 = butterknife.internal.Utils.findRequiredView(source, R.id.del_0, "field 'del0'");
    target.imageArea1 = butterknife.internal.Utils.findRequiredView(source, R.id.image_area_1, "field 'imageArea1'");
    target.image1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.del1 = butterknife.internal.Utils.findRequiredView(source, R.id.del_1, "field 'del1'");
    target.imageArea2 = butterknife.internal.Utils.findRequiredView(source, R.id.image_area_2, "field 'imageArea2'");
    target.image2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.del2 = butterknife.internal.Utils.findRequiredView(source, R.id.del_2, "field 'del2'");
    target.tips = butterknife.internal.Utils.findRequiredView(source, R.id.tips, "field 'tips'");
  }

  @Override
  public void unbind() {
    LayoutHomeworkAdapter.PhotosHolder target = this.target;
    // Clearing this.target first makes a repeated unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
