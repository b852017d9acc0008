/*
 * Sets NewsHolder's banner from the source view and clears it on unbind. It fails with a
 * field-named error if the id is absent or the view is not a BannerView.
 */
package com.pridano.edu.admin.ui.pychological.main.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.banner.BannerView;

public class NewsHolder_ViewBinding implements Unbinder {
  private NewsHolder target;

  public NewsHolder_ViewBinding(NewsHolder target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerView.class);
  }

  @Override
  public void unbind() {
    NewsHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }
}
