/*
 * Sends the screen's two network requests through ApiRepository under the shared requestId and
 * reports each result to the view. A call is skipped once the presenter is destroyed; otherwise it
 * shows loading first, and every callback hides it again. A reply counts as success only when it
 * is non-null and isOK. Otherwise the reply's message, or the exception's message, goes back to
 * the view. onDestroy passes requestId to ApiRepository.clear.
 */
package com.pridano.edu.admin.ui.pychological.event.add;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.psy.EventAdd;
import android.edu.admin.business.params.EventAddParams;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;
import android.storage.StorageUtils;

import com.pridano.edu.admin.psychology.EventAddContract;

import java.util.Date;

public class PsyEventAddPresenter extends EventAddContract.EventAddPresenter {

    PsyEventAddPresenter(Context context, EventAddContract.EventAddView view) {
        super(context, view);
    }

    @Override
    public void addEvent(EventAddParams params) {
        // On success, response.result goes to showEventAdded even when it is null. Refusals and
        // exceptions go to showUploadError, and an empty reply shows the empty state with no
        // message.
        if (!isDestroyed()) {
            showLoading();
            ApiRepository.getInstance(context).addEvent(requestId, params, new RequestCallbacks.ResultCallback<ResultEntity<EventAdd>>() {
                @Override
                public void onEmpty(Date start, Date end) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date start, Date end, ResultEntity<EventAdd> response) {
                    hideLoading();
                    if (response != null && response.isOK()) {
                        if (view != null) {
                            view.showEventAdded(response.result);
                        }
                    } else {
                        if (view != null) {
                            view.showUploadError(getMessage(response));
                        }
                    }
                }

                @Override
                public void onError(Throwable exception) {
                    hideLoading();
                    if (view != null) {
                        view.showUploadError(errorMessageOf(exception));
                    }
                }
            });
        }
    }

    @Override
    public void uploadEventImage(Uri img) {
        // Uploads into the "gallery" folder of the storage dir, the same folder the fragment's
        // picker uses. The returned Image goes to showEventImage and failures go to showAddError.
        if (!isDestroyed()) {
            showLoading();
            // 指定上传路径
            ApiRepository.getInstance(context).uploadImage(requestId, "gallery", StorageUtils.getStorageDir(context), img, new RequestCallbacks.ResultCallback<ResultEntity<Image>>() {
                @Override
                public void onEmpty(Date start, Date end) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date start, Date end, ResultEntity<Image> response) {
                    hideLoading();
                    if (response != null && response.isOK()) {
                        if (view != null) {
                            view.showEventImage(response.result);
                        }
                    } else {
                        if (view != null) {
                            view.showAddError(getMessage(response));
                        }
                    }
                }

                @Override
                public void onError(Throwable exception) {
                    hideLoading();
                    if (view != null) {
                        view.showAddError(errorMessageOf(exception));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
