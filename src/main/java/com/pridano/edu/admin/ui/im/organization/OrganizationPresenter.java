/*
 * Fetches one organization's contents from ChatRepository and reports them to the view. Each
 * updateOrganization call shows loading and sends an asynchronous request tagged with requestId.
 * Every callback hides loading first, then passes an organization, an empty state or an error
 * message on. onDestroy clears work stored under the same requestId.
 */
package com.pridano.edu.admin.ui.im.organization;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.im.repository.chat.ChatRepository;
import android.im.repository.domain.Organization;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.organization.OrganizationContract;

import java.util.Date;

public class OrganizationPresenter extends OrganizationContract.Presenter {

    OrganizationPresenter(Context context, OrganizationContract.View2 view) {
        super(context, view);
    }

    @Override
    public void updateOrganization(String orgId, boolean statisticalUnreadCount) {
        // After destroy, calls are ignored, so late taps start no requests.
        if (isDestroyed()) {
            return;
        }

        showLoading();
        // The flag is passed on unchanged: the fragment sends true from list taps and false from
        // header taps and reloads.
        ChatRepository.getInstance(context).getOrganization(requestId, orgId, statisticalUnreadCount,
                new RequestCallbacks.ResultCallback<ResultEntity<Organization>>() {
                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                        if (view != null) {
                            view.showOrganizationError(errorMessageOf(error));
                        }
                    }

                    @Override
                    public void onEmpty(Date started, Date ended) {
                        hideLoading();
                        // onEmpty uses the presenter's own showEmptyState rather than a view
                        // method.
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date started, Date ended, ResultEntity<Organization> response) {
                        hideLoading();
                        // A null response, or one that is not OK, takes the error path with the
                        // message from getMessage, not the empty path.
                        if (response != null && response.isOK()) {
                            if (view != null) {
                                view.showOrganization(response.result);
                            }
                        } else {
                            if (view != null) {
                                view.showOrganizationError(getMessage(response));
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Pending work is cleared under the same requestId that tagged the requests.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
