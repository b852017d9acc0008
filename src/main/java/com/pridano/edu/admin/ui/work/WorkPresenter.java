/*
 * Loads the school affairs for the work screen through the shared API repository and forwards the
 * outcome to the view. Each fetch starts the loading state, and each of the three callback paths
 * stops it before reporting content, an empty state or an error. On destroy the repository is
 * asked to clear what is registered under this presenter's request id.
 */
package com.pridano.edu.admin.ui.work;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.SchoolAffair;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.presenter.schoolaffair.SchoolAffairContract.SchoolAffairPresenter;
import com.pridano.edu.admin.presenter.schoolaffair.SchoolAffairContract.SchoolAffairView;

import java.util.Date;

class WorkPresenter extends SchoolAffairPresenter {
    public WorkPresenter(Context context, SchoolAffairView view) {
        super(context, view);
    }

    @Override
    public void fetchAffairs(boolean refresh) {
        // Once destroyed, a fetch does nothing, so neither the loading state nor a request is
        // started.
        if (!isDestroyed()) {
            startAffairLoading();
            ApiRepository //
                    .getInstance(context)
                    .getSchoolAffairs(requestId, refresh, new RequestCallbacks.ResultCallback<ListEntity<SchoolAffair>>() {
                        @Override
                        public void onEmpty(Date start, Date end) {
                            stopAffairLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date start, Date end, ListEntity<SchoolAffair> l) {
                            stopAffairLoading();
                            if (null != l && l.isOK()) {
                                if (null != view) {
                                    view.showAffairs(l.result);
                                }
                            } else {
                                if (null != view) {
                                    view.showAffairError(getMessage(l));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            stopAffairLoading();
                            if (null != view) {
                                view.showAffairError(errorMessageOf(e));
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        ApiRepository //
                .getInstance(context)
                .clear(requestId);
    }
}
