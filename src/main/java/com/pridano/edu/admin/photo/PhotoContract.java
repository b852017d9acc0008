/*
 * Defines the photo view, which receives an uploaded Image or an error and can show or hide an
 * upload loading indicator; the presenter base declares nothing beyond its constructor.
 */
package com.pridano.edu.admin.photo;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 照片管理契约
 *
 */
public interface PhotoContract {

    interface View2 extends BaseContract.BaseView {
        void showImage(Image data);
        void showImageError(String message);

        void showUploadLoading();
        void hideUploadLoading();
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

    }

}
