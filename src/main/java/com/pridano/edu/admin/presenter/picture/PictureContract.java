/*
 * Contract for uploading a list of LocalMedia items for a device id. uploadPictures sends them,
 * and the view shows the outcome as a message or an error text, along with the inherited loading
 * and empty states.
 */
package com.pridano.edu.admin.presenter.picture;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface PictureContract {

    interface PictureView extends BaseView {

        void showUploadResult(String message);

        void showPictureError(String errorMessage);
    }

    abstract class PicturePresenter extends BasePresenter<PictureView> {

        public PicturePresenter(Context context, PictureView view) {
            super(context, view);
        }

        public abstract void uploadPictures(String deviceId, List<LocalMedia> pictures);

    }
}
