/*
 * Presenter for the homework publishing screen, with three server operations: load the layout
 * config, submit a homework, and fetch one homework. Each operation does nothing once the
 * presenter is destroyed. Otherwise it shows a progress indicator and calls ApiRepository with
 * this presenter's requestId. Every callback first ends the indicator, then routes the result: an
 * empty answer goes to the empty state, a null or non-OK entity goes to an error method using
 * getMessage, an exception goes to the same error method using errorMessageOf, and a success goes
 * to the view. onDestroy clears the repository's work under that same requestId.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.LayoutHomeworkConfig;
import android.edu.admin.business.domain.Subject;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;
import android.storage.StorageUtils;

import com.pridano.edu.admin.homework.HomeworkPublishContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 作业发布Presenter。
 */
class HomeworkPresenter extends HomeworkPublishContract.Presenter {

    public HomeworkPresenter(Context context, HomeworkPublishContract.View2 view) {
        super(context, view);
    }

    @Override
    public void setPublishing(boolean refresh) {
        if (!isDestroyed()) {
            notifyUploadStart();
            ApiRepository.getInstance(context).getLayoutHomeworkConfig(requestId, refresh,
                    new RequestCallbacks.ResultCallback<ResultEntity<LayoutHomeworkConfig>>() {
                        @Override
                        public void onEmpty(Date startTime, Date endTime) {
                            // The indicator ends before branching, so it is cleared on every
                            // outcome, including the empty one.
                            notifyUploadEnd();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date startTime, Date endTime, ResultEntity<LayoutHomeworkConfig> entity) {
                            notifyUploadEnd();
                            if (entity == null || !entity.isOK()) {
                                // view is null-checked in each callback, because the answer can
                                // arrive after the view is gone.
                                if (view != null) {
                                    view.showPublishError(getMessage(entity));
                                }
                            } else {
                                if (view != null) {
                                    view.showLayoutConfig(entity.result);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            notifyUploadEnd();
                            if (view != null) {
                                view.showPublishError(errorMessageOf(e));
                            }
                        }
                    });
        }
    }

    @Override
    public void publishHomework(final String title, final List<Clazz> clazzes, Subject subject, String content, List<Image> images, List<Uri> attachments) {
        if (!isDestroyed()) {
            showLoading();
            // Class objects are reduced to their IDs in input order. For example, classes with IDs
            // "a" and "b" give ["a", "b"].
            List<String> clazzIDs = new ArrayList<>(clazzes.size());
            for (Clazz clazz : clazzes) {
                clazzIDs.add(clazz.clazzID);
            }
            // A null images list sends null imageKeys, while an empty list sends an empty key
            // list, so the two cases reach the repository differently.
            List<String> imageKeys = null;
            if (images != null) {
                imageKeys = new ArrayList<>();
                for (Image image : images) {
                    imageKeys.add(image.imageKey);
                }
            }
            // Besides the IDs and text, the request carries the literal "gallery", the app cache
            // directory from StorageUtils, and the attachment URIs.
            ApiRepository.getInstance(context).submitLayoutHomework(requestId,
                    title,
                    clazzIDs,
                    subject.subjectID,
                    content,
                    imageKeys,
                    "gallery",
                    StorageUtils.getCacheDir(context),
                    attachments,
                    new RequestCallbacks.ResultCallback<Entity>() {
                        @Override
                        public void onEmpty(Date startTime, Date endTime) {
                            hideLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date startTime, Date endTime, Entity entity) {
                            hideLoading();
                            if (entity == null || !entity.isOK()) {
                                if (view != null) {
                                    view.showUploadError(getMessage(entity));
                                }
                            } else {
                                if (view != null) {
                                    // clazzes is final so the callback can hand the same list back
                                    // to the view, together with the server's message.
                                    view.showPublishClazzes(clazzes, entity.msg);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (view != null) {
                                view.showUploadError(errorMessageOf(e));
                            }
                        }
                    });
        }
    }

    @Override
    public void updatePublishState(String homeworkID, boolean interact) {
        if (!isDestroyed()) {
            showLoading();
            ApiRepository.getInstance(context).getHomework(requestId, homeworkID, interact, new RequestCallbacks.ResultCallback<ResultEntity<Homework>>() {
                @Override
                public void onEmpty(Date startTime, Date endTime) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startTime, Date endTime, ResultEntity<Homework> entity) {
                    hideLoading();
                    if (entity == null || !entity.isOK()) {
                        if (view != null) {
                            view.showLayoutError(getMessage(entity));
                        }
                    } else {
                        if (view != null) {
                            view.showHomework(entity.result);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    hideLoading();
                    if (view != null) {
                        view.showLayoutError(errorMessageOf(error));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The repository is cleared with requestId, the same tag given to every request above.
        // This method does not check isDestroyed.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
