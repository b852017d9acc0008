/*
 * Submits a comment with the keys of already uploaded images, and uploads single images from a
 * Uri, reporting each outcome to the view. Both calls tag their request with the inherited
 * requestId, and onDestroy clears that same id in the repository. Each call shows loading before
 * the request, and every callback path hides it first. The view is checked for null in each
 * callback before it is used. After isDestroyed() is true, neither method starts a request.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Image;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;
import android.storage.StorageUtils;

import com.pridano.edu.admin.attachment.ImageContract;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageUploadPresenter extends ImageContract.Presenter {

    public ImageUploadPresenter(Context context, ImageContract.View2 view2) {
        super(context, view2);
    }


    @Override
    public void uploadImages(String contentType, String content, List<String> reminderIds, List<Image> images) {
        // Once destroyed, the method returns before showLoading, so no indicator is left without a
        // matching hideLoading.
        if (isDestroyed()) {
            return;
        }
        // Null entries are skipped, so keys can be fewer than images. An empty image list still
        // submits the comment, with an empty key list.
        List<String> imageKeys = new ArrayList<>();
        if (ListUtils.isNotEmpty(images)) {
            for (Image i : images) {
                if (i != null) {
                    imageKeys.add(i.imageKey);
                }
            }
        }
        showLoading();
        ApiRepository.getInstance(context).submitComment(
                requestId, imageKeys, contentType, content, reminderIds, new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date sendAt, Date receiveAt) {
                    hideLoading();
                    // An empty response goes to the empty state rather than to either error method
                    // on the view.
                    showEmptyState();
                }
                @Override
                public void onSuccess(Date sendAt, Date receiveAt, Entity result) {
                    hideLoading();
                    // A null result or one that is not OK falls to the else branch, and getMessage
                    // then receives that possibly null result.
                    if (result != null && result.isOK()) {
                        if (view != null) {
                            view.showImageError(result.msg);
                        }
                    } else {
                        if (view != null) {
                            view.showDeleteError(getMessage(result));
                        }
                    }
                }

                @Override
                public void onError(Throwable cause) {
                    hideLoading();
                    if (view != null) {
                        // Network or parse failures are turned into text by errorMessageOf and
                        // reported through the same view method as a non-OK result.
                        view.showDeleteError(errorMessageOf(cause));
                    }
                }
            });
    }

    @Override
    public void uploadImage(Uri uri) {
        if (isDestroyed()) {
            return;
        }
        showLoading();
        // The constant "gallery" and the app cache directory are passed with the Uri; the
        // repository receives the file under the same requestId as the comment call.
        ApiRepository.getInstance(context).uploadImage(requestId, "gallery", StorageUtils.getCacheDir(context), uri, new RequestCallbacks.ResultCallback<ResultEntity<Image>>() {
            @Override
            public void onEmpty(Date sendAt, Date receiveAt) {
                hideLoading();
                showEmptyState();
            }
            @Override
            public void onSuccess(Date sendAt, Date receiveAt, ResultEntity<Image> result) {
                hideLoading();
                if (result != null && result.isOK()) {
                    if (view != null) {
                        // On success, the Image in result.result is handed to the view. Its
                        // imageKey is what uploadImages later collects.
                        view.showImage(result.result);
                    }
                } else {
                    if (view != null) {
                        view.showSaveError(getMessage(result));
                    }
                }
            }
            @Override
            public void onError(Throwable cause) {
                hideLoading();
                if (view != null) {
                    view.showSaveError(errorMessageOf(cause));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears whatever the repository holds under this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
