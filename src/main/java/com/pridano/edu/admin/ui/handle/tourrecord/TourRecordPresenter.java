/*
 * Runs the three network calls of the tour record screen through ApiRepository: fetch the record
 * config, submit a record and upload an image. Each call returns early once the presenter is
 * destroyed, then shows a spinner. Every callback path hides that spinner before it reports to the
 * view, null-checking the view first. All requests carry requestId, so onDestroy can clear them
 * with one call. The fetch uses the loading spinner; submit and upload use the upload spinner.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.TourRecord;
import android.edu.admin.business.domain.TourRecordConfig;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;
import android.storage.StorageUtils;

import com.pridano.edu.admin.presenter.tourrecord.TourRecordContract;

import java.util.Date;

class TourRecordPresenter extends TourRecordContract.TourRecordPresenter {

    public TourRecordPresenter(Context context, TourRecordContract.TourRecordView view) {
        super(context, view);
    }

    @Override
    public void fetchTourRecords(boolean showForce) {
        if (isDestroyed()) {
            return;
        }
        showLoading();
        ApiRepository.getInstance(context).getTourRecordConfig(requestId, showForce,
                new RequestCallbacks.ResultCallback<ResultEntity<TourRecordConfig>>() {
            @Override
            public void onEmpty(Date start, Date end) {
                hideLoading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date start, Date end, ResultEntity<TourRecordConfig> entity) {
                hideLoading();
                // A null or non-OK entity goes to showRecordError with the message getMessage
                // extracts.
                if (entity != null && entity.isOK()) {
                    if (view != null) {
                        view.showTourConfig(entity.result);
                    }
                } else {
                    if (view != null) {
                        view.showRecordError(getMessage(entity));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                if (view != null) {
                    view.showRecordError(errorMessageOf(throwable));
                }
            }
        });

    }

    @Override
    public void saveTourRecord(TourRecord record) {
        if (isDestroyed()) {
            return;
        }
        showUploading();
        ApiRepository.getInstance(context).submitTourRecord(requestId, record,
                new RequestCallbacks.ResultCallback<Entity>() {
            @Override
            public void onEmpty(Date start, Date end) {
                hideUploading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date start, Date end, Entity entity) {
                hideUploading();
                // On an OK result the server's msg is passed to showSaveError, which the fragment
                // treats as the end of the screen. A null or non-OK result goes to
                // showUploadError.
                if (entity != null && entity.isOK()) {
                    if (view != null) {
                        view.showSaveError(entity.msg);
                    }
                } else {
                    if (view != null) {
                        view.showUploadError(getMessage(entity));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideUploading();
                if (view != null) {
                    view.showUploadError(errorMessageOf(throwable));
                }
            }
        });
    }

    @Override
    public void uploadImage(Uri image) {
        if (isDestroyed()) {
            return;
        }
        showUploading();
        // Uploads the picked Uri using the "gallery" folder and the storage dir, the same ones the
        // fragment gives the image picker.
        ApiRepository.getInstance(context).uploadImage(requestId, "gallery", StorageUtils.getStorageDir(context), image,
                new RequestCallbacks.ResultCallback<ResultEntity<Image>>() {
            @Override
            public void onEmpty(Date start, Date end) {
                hideUploading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date start, Date end, ResultEntity<Image> entity) {
                hideUploading();
                // The returned Image goes to showUploadedImage, which appends it to the fragment's
                // list. Failures go to showFetchError.
                if (entity != null && entity.isOK()) {
                    if (view != null) {
                        view.showUploadedImage(entity.result);
                    }
                } else {
                    if (view != null) {
                        view.showFetchError(getMessage(entity));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideUploading();
                if (view != null) {
                    view.showFetchError(errorMessageOf(throwable));
                }
            }
        });
    }

    private void showUploading() {
        if (view != null) {
            view.showUploading();
        }
    }

    private void hideUploading() {
        if (view != null) {
            view.hideUploading();
        }
    }

    @Override
    public void onDestroy() {
        // Clears everything registered with the repository under this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }

}
