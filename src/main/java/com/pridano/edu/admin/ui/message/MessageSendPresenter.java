/*
 * Sends a message, with optional images and attachments, through ApiRepository and reports the
 * outcome to the publish view. publish shows a loading state and reduces each Image to its
 * imageKey. It then calls sendMessaging under the presenter's requestId with a callback, and every
 * branch of that callback hides the loading state again. onDestroy hands the same requestId to the
 * repository's clear, so the id ties a send to its later clean-up.
 */
package com.pridano.edu.admin.ui.message;

import android.logging.Logger;
import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Image;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.storage.StorageUtils;

import com.pridano.edu.admin.publish.PublishContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发送消息
 *
 */

class MessageSendPresenter
        extends PublishContract.PublishPresenter {

    public MessageSendPresenter(Context context, PublishContract.PublishView view) {
        super(context, view);
    }

    @Override
    public void publish(String title
            , String content
            , boolean sms
            , long publishAt
            , List<String> groupIds
            , List<String> classIds
            , List<Image> images
            , List<Uri> attaches) {
        // Once the presenter is destroyed, publish does nothing: no loading state is shown and no
        // request is sent.
        if (!isDestroyed()) {
            showLoading();

            // imgs stays null when images is null, so the repository gets null rather than an
            // empty list; otherwise only each image's imageKey is sent, in the same order.
            List<String> imgs = null;
            if (images != null) {
                imgs = new ArrayList<>();
                for (Image image : images) {
                    imgs.add(image.imageKey);
                }
            }
            ApiRepository.getInstance(context)
                    .sendMessaging(requestId, title, content, sms, publishAt
                            , groupIds, classIds, imgs
                            , attaches
                            , "gallery"
                            , StorageUtils.getStorageDir(context)
                            , new RequestCallbacks.ResultCallback<Entity>() {
                                // An empty result hides the loading state and shows the empty
                                // state, but calls neither showPublishSuccess nor
                                // showPublishError.
                                @Override
                                public void onEmpty(Date date, Date date2) {
                                    hideLoading();
                                    showEmptyState();
                                }

                                @Override
                                public void onSuccess(Date date, Date date2
                                        , Entity entity) {
                                    hideLoading();
                                    // A null entity or one that is not OK both take the error
                                    // branch, and getMessage(entity) supplies the text; success
                                    // passes the server's msg to the view.
                                    if (entity != null && entity.isOK()) {
                                        if (view != null)
                                            view.showPublishSuccess(entity.msg);
                                    } else {
                                        if (view != null)
                                            view.showPublishError(getMessage
                                                    (entity));
                                    }
                                }

                                // The failure is logged before the UI is updated, and the message
                                // shown comes from errorMessageOf(throwable).
                                @Override
                                public void onError(Throwable throwable) {
                                    Logger.error(throwable);
                                    hideLoading();
                                    if (view != null)
                                        view.showPublishError(errorMessageOf
                                                (throwable));
                                }
                            });
        }
    }

    /**
     * Releases the repository's work for this presenter's requestId, the same id publish sent
     * under.
     */
    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
