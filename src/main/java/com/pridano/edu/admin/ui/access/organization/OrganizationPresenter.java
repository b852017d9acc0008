/*
 * Asks the repository to switch an organization's empowerment on or off and routes the outcome to
 * the view. Loading is shown before the request and hidden in every callback. A good result goes
 * to showOrganization, and a rejected result or an error's text goes to showEmpowermentTitle.
 * Requests are tagged with requestId so onDestroy can clear them through the same repository.
 */
package com.pridano.edu.admin.ui.access.organization;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.EmpowermentOrganization;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.empowerment.OrganizationEmpowermentContract;

import java.util.Date;

public class OrganizationPresenter extends OrganizationEmpowermentContract.Presenter {
    public OrganizationPresenter(Context context, OrganizationEmpowermentContract.View2 view) {
        super(context, view);
    }

    @Override
    public void setOrganizationEnabled(String organizationName, boolean enabled) {
        // Once destroyed, no request is started, so no callback can reach a torn-down view.
        if (isDestroyed()) {
            return;
        }

        showLoading();

        ApiRepository.getInstance(context).getEmpowermentOrganization(requestId, organizationName, enabled, new RequestCallbacks.ResultCallback<ResultEntity<EmpowermentOrganization>>() {
            @Override
            public void onEmpty(Date lastModified, Date start) {
                hideLoading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date lastModified, Date start, ResultEntity<EmpowermentOrganization> response) {
                hideLoading();
                // A null response and a response whose isOK is false both take the message path
                // below.
                if (response != null && response.isOK()) {
                    if (view != null) {
                        view.showOrganization(response.result);
                    }
                } else {
                    if (view != null) {
                        view.showEmpowermentTitle(getMessage(response));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();

                if (view != null) {
                    view.showEmpowermentTitle(errorMessageOf(t));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Uses the same requestId as the request above, so work still pending for this presenter
        // is dropped.
        ApiRepository.getInstance(context)
                .clear(requestId);
    }
}
