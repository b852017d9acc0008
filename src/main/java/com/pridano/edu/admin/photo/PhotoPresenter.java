/*
 * Uploads one photo through the shared ApiRepository and reports the outcome to the photo view.
 * uploadPhoto shows the loading indicator, then sends the Uri under the "gallery" type along with
 * the storage directory. Every callback hides the indicator first, then shows the Image, an error
 * message or the empty state. Requests are tagged with requestId, so onDestroy can clear them from
 * the repository.
 */
package com.pridano.edu.admin.photo;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Image;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;
import android.storage.StorageUtils;

import java.util.Date;

public class PhotoPresenter extends PhotoContract.Presenter {

    public PhotoPresenter(Context context, PhotoContract.View2 view) {
        super(context, view);
    }

    public void uploadPhoto(Uri image) {
        // Returns before the loading indicator is shown, so a destroyed presenter leaves nothing
        // on screen.
        if (isDestroyed()) return;
        // 照片上传
        startLoading();
        ApiRepository
                .getInstance(context)
                .uploadImage(requestId, "gallery", StorageUtils.getStorageDir(context), image,
                        new RequestCallbacks.ResultCallback<ResultEntity<Image>>() {
                    @Override
                    public void onEmpty(Date start, Date end) {
                        stopLoading();
                        showEmptyState();
                    }
                    @Override
                    public void onSuccess(Date start, Date end, ResultEntity<Image> result) {
                        stopLoading();
                        // A null result and a result that is not OK both take the error path, with
                        // the message taken from the result.
                        if (result != null && result.isOK()) {
                            if (view != null) view.showImage(result.result);
                        } else {
                            if (view != null) view.showImageError(getMessage(result));
                        }
                    }
                    @Override
                    public void onError(Throwable thr) {
                        stopLoading();
                        // Network or parsing failures arrive here instead of in onSuccess, and the
                        // throwable is turned into a message for the same error callback.
                        if (view != null) view.showImageError(errorMessageOf(thr));
                    }
                });
    }

    // ==================================================== Loading

    private void startLoading() {
        if (view == null) return;
        view.showUploadLoading();
    }

    private void stopLoading() {
        if (view == null) return;
        view.hideUploadLoading();
    }

    // ==================================================== 生命周期

    @Override
    public void onDestroy() {
        // Releases the requests registered in the repository under this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }

}
