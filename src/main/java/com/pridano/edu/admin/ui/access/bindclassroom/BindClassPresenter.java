/*
 * Loads building configs and submits bindings through the shared ApiRepository, tagging each
 * request with requestId so onDestroy can clear them together. Each call first checks isDestroyed
 * and raises a progress state. It then turns the callback into view calls: configs or an error
 * when fetching, success or failure when binding. Responses that arrive but are not OK are
 * reported through getMessage, and thrown errors through errorMessageOf.
 */
package com.pridano.edu.admin.ui.access.bindclassroom;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.AccessBindConfig;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.presenter.access.AccessBindContract;

import java.util.Date;

public class BindClassPresenter extends AccessBindContract.AccessBindPresenter {

    public BindClassPresenter(Context context, AccessBindContract.AccessBindView view) {
        super(context, view);
    }

    @Override
    public void fetchBindConfigs(boolean forceRefresh) {
        // No request starts once the presenter is destroyed.
        if (!isDestroyed()) {
            showLoading();
            ApiRepository
                    .getInstance(context)
                    .getAccessBindConfig(requestId, forceRefresh, new RequestCallbacks.ResultCallback<ListEntity<AccessBindConfig>>() {

                        @Override
                        public void onEmpty(Date start, Date end) {
                            // An empty response shows the empty state and gives the view no
                            // configs.
                            showEmptyState();
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(Date start, Date end, ListEntity<AccessBindConfig> accessBindConfigListEntity) {
                            hideLoading();
                            // A null body counts as failure just like one that is not OK.
                            if (accessBindConfigListEntity == null || !accessBindConfigListEntity.isOK()) {
                                if (view != null) {
                                    view.showBindError(getMessage(accessBindConfigListEntity));
                                }
                                return;
                            }

                            if (view != null) {
                                // The result list goes to the view unchanged, and the fragment
                                // hands that reference to the adapter.
                                view.showBindConfigs(accessBindConfigListEntity.result);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            hideLoading();
                            if (view != null) {
                                view.showBindError(errorMessageOf(throwable));
                            }
                        }

                    });
        }
    }

    @Override
    public void bindAccess(String clazzroomId, String lockCode) {
        if (!isDestroyed()) {
            // Uses the bind indicator, not the page loading one, so the form stays visible.
            startBindLoading();
            ApiRepository
                    .getInstance(context)
                    .bindAccess(requestId, clazzroomId, lockCode, new RequestCallbacks.ResultCallback<Entity>() {

                        @Override
                        public void onEmpty(Date start, Date end) {
                            stopBindLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date start, Date end, Entity entity) {
                            stopBindLoading();
                            // A missing or rejected response becomes a bind failure carrying its
                            // message.
                            if (entity == null || !entity.isOK()) {
                                if (view != null) {
                                    view.showBindFailure(getMessage(entity));
                                }
                                return;
                            }

                            if (view != null) {
                                // entity.msg is the text the fragment shows before closing.
                                view.showBindSuccess(entity.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            stopBindLoading();
                            if (view != null) {
                                view.showBindFailure(errorMessageOf(throwable));
                            }
                        }

                    });
        }
    }

    @Override
    public void onDestroy() {
        // Clears every request tagged with this presenter's requestId in the repository.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
