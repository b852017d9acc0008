/*
 * Fetches one page of access records for a type and start offset through the ApiRepository
 * instance, tagged with this presenter's requestId, and passes the outcome to the view.
 * loadPreviousPage runs before each request and loadNextPage runs in every callback, both with the
 * same start. onDestroy clears the repository's requests for that id.
 */
package com.pridano.edu.admin.ui.access;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.AccessRecord;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.access.AccessContract;

import java.util.Date;

class AccessPresenter extends AccessContract.Presenter {

    public AccessPresenter(Context context, AccessContract.AccessView view) {
        super(context, view);
    }

    @Override
    public void fetchAccessRecords(int type, final long start, boolean isRefresh) {
        // Once destroyed, no request is sent, so none of the callbacks below will run.
        if (isDestroyed()) return;
        loadPreviousPage(start);
        ApiRepository.getInstance(context).getAccessRecords(requestId, type, start, isRefresh,
                new RequestCallbacks.ResultCallback<PageEntity<AccessRecord>>() {
                    @Override
                    public void onEmpty(Date date, Date date2) {
                        // An empty response goes to showEmptyState rather than to the view's
                        // record or error methods.
                        loadNextPage(start);
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date date, Date date2, PageEntity<AccessRecord> aPage) {
                        loadNextPage(start);
                        // A null page, or one whose isOK is false, goes to showAccessError with
                        // the text getMessage derives from it; view is checked before each call.
                        if (aPage != null && aPage.isOK()) {
                            if (view != null) {
                                view.showAccessRecords(aPage.page, aPage.result);
                            }
                        } else {
                            if (view != null) {
                                view.showAccessError(getMessage(aPage));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadNextPage(start);
                        if (view != null) {
                            view.showAccessError(errorMessageOf(throwable));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
