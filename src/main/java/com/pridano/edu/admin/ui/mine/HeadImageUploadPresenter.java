/*
 * Uploads a picked image as the user's head image and reports the outcome to the view. One
 * ApiRepository request, tagged with the inherited requestId, is wrapped by showLoading and
 * hideLoading. A successful result with a payload goes to showHeadImage, and any other outcome
 * goes to showUploadError. onDestroy clears whatever the repository holds under that same
 * requestId.
 */
package com.pridano.edu.admin.ui.mine;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.HeadImage;
import android.net.Uri;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import java.util.Date;

import com.pridano.edu.admin.profile.HeadImageContract;

/**
 * 头像上传
 */
class HeadImageUploadPresenter extends HeadImageContract.HeadImagePresenter {

    public HeadImageUploadPresenter(Context context, HeadImageContract.HeadImageView view) {
        super(context, view);
    }

    @Override
    public void uploadHeadImage(Uri source) {
        // Once the presenter is destroyed, a call does nothing at all, not even showing the
        // loading indicator.
        if (!isDestroyed()) {
            showLoading();

            // 服务接口
            ApiRepository.getInstance(context).uploadHeadImage(requestId, source, new RequestCallbacks.ResultCallback<ResultEntity<HeadImage>>() {
                @Override
                public void onEmpty(Date startTime, Date endTime) {
                    // 中止
                    hideLoading();
                    // An empty response ends loading and shows the empty state without calling the
                    // view.
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startTime, Date endTime, ResultEntity<HeadImage> result) {
                    hideLoading();
                    // Three cases count as failure: a null result, a result whose isOK() is false,
                    // and an OK result with no payload. getMessage receives the result as it is,
                    // even when it is null.
                    if (result == null || !result.isOK() || result.result == null) {
                        if (view != null) {
                            // 缺省信息
                            view.showUploadError(getMessage(result));
                        }
                    } else {
                        if (view != null) {
                            view.showHeadImage(result.result);
                        }
                    }
                }

                @Override
                public void onError(Throwable cause) {
                    hideLoading();
                    // 上传头像失败
                    if (view != null) {
                        // The view is checked for null here as well, because the callback arrives
                        // after the request and the view may be gone by then.
                        view.showUploadError(errorMessageOf(cause));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // 清理
        ApiRepository.getInstance(context).clear(requestId);
    }
}
