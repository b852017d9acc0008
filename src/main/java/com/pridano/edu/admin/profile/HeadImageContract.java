/*
 * Handles uploading a personal head image: the view passes a Uri to uploadHeadImage, and the
 * presenter reports back either the resulting HeadImage through showHeadImage or an error message
 * through showUploadError, so the screen shows one of two outcomes for each upload.
 */
package com.pridano.edu.admin.profile;

import android.content.Context;
import android.edu.admin.business.domain.HeadImage;
import android.net.Uri;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 个人头像接口
 */
public interface HeadImageContract {

    interface HeadImageView extends BaseContract.BaseView {

        /**
         * 展示个人头像
         *
         * @param headImage 个人头像
         */
        void showHeadImage(HeadImage headImage);

        /**
         * 展示上传错误
         *
         * @param message 错误消息
         */
        void showUploadError(String message);
    }

    abstract class HeadImagePresenter extends BaseContract.BasePresenter<HeadImageView> {

        public HeadImagePresenter(Context context, HeadImageView view) {
            super(context, view);
        }

        /**
         * 上传头像
         */
        public abstract void uploadHeadImage(Uri uri);
    }
}
