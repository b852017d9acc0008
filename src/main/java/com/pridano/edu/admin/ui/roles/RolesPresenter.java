/*
 * Loads the switchable roles and saves the chosen one through ApiRepository, forwarding the
 * results to the roles view. Both requests carry the shared requestId, which onDestroy uses to
 * clear them, and both are skipped once the presenter is destroyed. Each callback ends its loading
 * state before notifying the view, and checks the view for null.
 */
package com.pridano.edu.admin.ui.roles;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Roles;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.presenter.roles.RolesContract;

import java.util.Date;

public class RolesPresenter extends RolesContract.RolesPresenter {
    RolesPresenter(Context context, RolesContract.RolesView view) {
        super(context, view);
    }

    @Override
    public void fetchRoles(boolean delay) {
        // After destroy the call does nothing, so no loading state is shown for a request that is
        // never sent.
        if (!isDestroyed()) {
            showLoading();
            // onEmpty shows the empty state. An OK result passes its role list, which may be null,
            // to showRoles. A non-OK or null result and a thrown error both go to showSaveError.
            ApiRepository.getInstance(context).getRoles(requestId, delay,
                    new RequestCallbacks.ResultCallback<ListEntity<Roles>>() {
                        @Override public void onEmpty(Date start, Date end) {
                            hideLoading();
                            showEmptyState();
                        }

                        @Override public void onSuccess(Date start, Date end, ListEntity<Roles> result) {
                            hideLoading();
                            if (result != null && result.isOK()) {
                                if (view != null) {
                                    view.showRoles(result.result);
                                }
                            } else {
                                if (view != null) {
                                    view.showSaveError(getMessage(result));
                                }
                            }
                        }

                        @Override public void onError(Throwable error) {
                            hideLoading();
                            if (view != null) {
                                view.showSaveError(errorMessageOf(error));
                            }
                        }
                    });
        }
    }

    @Override
    public void saveRole(String id) {
        if (!isDestroyed()) {
            startLoadingRoles();
            // Submits the role id. An OK result calls showDeleteError, which makes the fragment
            // close with RESULT_OK, while a non-OK result or an error goes to showFetchError as a
            // toast.
            ApiRepository.getInstance(context).submitByKey(requestId, id, new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date start, Date end) {
                    stopLoadingRoles();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date start, Date end, Entity result) {
                    stopLoadingRoles();
                    if (result != null && result.isOK()) {
                        if (view != null) {
                            view.showDeleteError(result.msg);
                        }
                    } else {
                        if (view != null) {
                            view.showFetchError(getMessage(result));
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    stopLoadingRoles();
                    if (view != null) {
                        view.showFetchError(errorMessageOf(error));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears whatever the repository holds for requestId, which covers both the fetch and the
        // save request.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
