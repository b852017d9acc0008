/*
 * Loads the user's profile from ApiRepository and pushes it to a MineContract view. loadMine wraps
 * the request with onLoadStart and onLoadEnd, and every callback (empty, success and error) calls
 * onLoadEnd. A usable result goes to showMine, and anything else goes to showMineError. The
 * request is tagged with the inherited requestId, so onDestroy can clear it from the repository.
 */
package com.pridano.edu.admin.ui.mine;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Mine;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import java.util.Date;

import com.pridano.edu.admin.profile.MineContract;

public class MinePresenter extends MineContract.Presenter {
    public MinePresenter(Context context, MineContract.MineView view) {
        super(context, view);
    }

    @Override
    public void loadMine(boolean refresh) {
        // After destroy the call does nothing, so no loading indicator is started either.
        if (!isDestroyed()) {
            onLoadStart();
            // 服务接口
            ApiRepository.getInstance(context).getMine(requestId, refresh, new RequestCallbacks.ResultCallback<ResultEntity<Mine>>() {
                @Override
                public void onEmpty(Date startTime, Date endTime) {
                    // 中止
                    onLoadEnd();
                    // An empty response ends loading and shows the empty state without calling the
                    // view.
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startTime, Date endTime, ResultEntity<Mine> result) {
                    onLoadEnd();
                    // Failure covers a null result, isOK() being false, or a missing payload. For
                    // example, an OK response whose result.result is null is reported with the
                    // text from getMessage.
                    if (result == null || !result.isOK() || result.result == null) {
                        if (view != null) {
                            // 缺省信息
                            view.showMineError(getMessage(result));
                        }
                    } else {
                        if (view != null) {
                            view.showMine(result.result);
                        }
                    }
                }

                @Override
                public void onError(Throwable cause) {
                    onLoadEnd();
                    // 获取我的信息失败
                    if (view != null) {
                        // errorMessageOf turns the thrown cause into the text that showMineError
                        // displays.
                        view.showMineError(errorMessageOf(cause));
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
