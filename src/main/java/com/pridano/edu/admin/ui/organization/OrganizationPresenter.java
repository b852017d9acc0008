/*
 * Turns the fragment's two requests into ApiRepository calls and routes each outcome back to the
 * view. updateMember fetches one organization level and wraps the request in loading callbacks.
 * saveOrganization fetches members for the chosen group and member ids. Both do nothing once
 * isDestroyed is true. Both tag their request with the inherited requestId, which onDestroy passes
 * to ApiRepository.clear.
 */
package com.pridano.edu.admin.ui.organization;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.EmpowermentOrganization;
import android.edu.admin.business.domain.Member;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.organization2.OrganizationContract;

import java.util.Date;
import java.util.List;

public class OrganizationPresenter extends OrganizationContract.Presenter {

    public OrganizationPresenter(Context context, OrganizationContract.OrganizationView view) {
        super(context, view);
    }

    @Override
    public void updateMember(String groupId, boolean isReld) {
        if (!isDestroyed()) {
            showLoading();
            ApiRepository.getInstance(context).getEmpowermentOrganizationDetail(requestId, isReld,
                    groupId, new RequestCallbacks.ResultCallback<ResultEntity<EmpowermentOrganization>>() {
                        @Override
                        public void onSuccess(Date queuedAt, Date startAt,
                                      ResultEntity<EmpowermentOrganization> result) {
                            hideLoading();
                            // A null result counts as a failure, and getMessage then receives
                            // null.
                            if (result != null && result.isOK()) {
                                if(view != null){
                                    // The payload may still be null; the fragment's
                                    // isEmptyOrganization treats that as empty.
                                    view.showOrganization(result.result);
                                }
                            } else {
                                if (view != null) {
                                    view.showAddError(getMessage(result));
                                }
                            }
                        }

                        @Override
                        public void onEmpty(Date queuedAt, Date startAt) {
                            hideLoading();
                            // An empty reply goes to the inherited showEmptyState, not to a view
                            // method.
                            showEmptyState();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            hideLoading();
                            if (view != null) {
                                view.showAddError(errorMessageOf(throwable));
                            }
                        }
                    });
        }
    }

    @Override
    public void saveOrganization(List<String> groupIds, List<String> memberIds, boolean isReld) {
        if (!isDestroyed()) {
            ApiRepository.getInstance(context).getMembers(requestId, isReld, groupIds, memberIds,
                    new RequestCallbacks.ResultCallback<ListEntity<Member>>() {
                        @Override
                        public void onSuccess(Date queuedAt, Date startAt, ListEntity<Member> result) {
                            if (result != null && result.isOK()) {
                                if(view != null){
                                    view.showMembers(result.result);
                                }
                            } else {
                                if(view != null){
                                    view.showRemoveError(getMessage(result));
                                }
                            }
                        }

                        @Override
                        public void onEmpty(Date queuedAt, Date startAt) {
                            showEmptyState();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if(view != null){
                                view.showRemoveError(errorMessageOf(throwable));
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
