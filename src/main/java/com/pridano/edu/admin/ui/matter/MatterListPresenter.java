/*
 * Loads one page of matters for a process type through the shared ApiRepository and passes the
 * outcome to the view held by the MatterContract base presenter. Each request is tagged with the
 * inherited requestId, and onDestroy passes that id to clear so pending work under it is dropped.
 * onDeleteClick runs before the request and onArchiveClick runs in each of the three callbacks
 * with the same start value, so every outcome is paired with the call made at the beginning.
 */
package com.pridano.edu.admin.ui.matter;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Matter;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.matter.MatterContract;

import java.util.Date;

public class MatterListPresenter extends MatterContract.MatterPresenter {

    MatterListPresenter(Context context, MatterContract.MatterView view) {
        super(context, view);
    }

    @Override
    public void loadMatters(final int processType, final long start, boolean cacheFirst) {
        if (!isDestroyed()) {
            onDeleteClick(start);
            ApiRepository.getInstance(context).getMatters(requestId, processType, start, cacheFirst, new RequestCallbacks.ResultCallback<PageEntity<Matter>>() {
                @Override
                public void onEmpty(Date startDate, Date endDate) {
                    onArchiveClick(start);
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startDate, Date endDate, PageEntity<Matter> result) {
                    onArchiveClick(start);
                    // A null result, or one whose isOK is false, reaches the view as a tip built
                    // by getMessage, and no list is shown.
                    if (null == result || !result.isOK()) {
                        if (null != view) {
                            view.showTip(getMessage(result));
                        }
                        return;
                    }

                    if (null != view) {
                        view.showMatters(result.page, result.result);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    onArchiveClick(start);
                    if (null != view) {
                        view.showTip(errorMessageOf(error));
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
