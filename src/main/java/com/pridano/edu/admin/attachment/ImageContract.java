/*
 * Declares the view and presenter pair for image handling. The presenter uploads either a single
 * image from a Uri or a batch tied to a business source id and type. The view receives the
 * resulting Image, or a message through the error callback for load, delete or save.
 */
package com.pridano.edu.admin.attachment;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.net.Uri;
import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 图片管理契约
 *
 */
public interface ImageContract {

    interface View2 extends BaseContract.BaseView {
        void showImage(Image data);

        void showImageError(String message);

        void showDeleteError(String message);

        void showSaveError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void uploadImage(Uri uri);

        public abstract void uploadImages(String busSourceId, String busType, List<String> delSourceAttIds, List<Image> existedImgList);

    }

}
