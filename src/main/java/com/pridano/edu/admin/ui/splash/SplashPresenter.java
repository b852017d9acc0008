/*
 * Fetches the current user's authority for an AuthorityView: fetchAuthority shows loading, asks
 * ApiRepository for the authority under this presenter's requestId, and on reply hides loading and
 * forwards either the result or an error message to the view. onDestroy asks the repository to
 * clear what it holds for that requestId.
 */
package com.pridano.edu.admin.ui.splash;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Authority;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.presenter.authority.AuthorityContract;

import java.util.Date;

class SplashPresenter extends AuthorityContract.AuthorityPresenter {

    public SplashPresenter(Context context, AuthorityContract.AuthorityView view) {
        super(context, view);
    }

    @Override
    public void fetchAuthority(boolean refresh) {
        showLoading();
        // refresh passes straight through to the repository; SplashFragment sends false on launch
        // and true from the retry button.
        ApiRepository.getInstance(context)
            .getAuthority(
                requestId,
                refresh,
                new RequestCallbacks.ResultCallback<ResultEntity<Authority>>() {
                    @Override
                    public void onSuccess(Date startTime, Date time, ResultEntity<Authority> response) {
                        hideLoading();
                        // A null response or one that is not OK counts as a failure, with
                        // getMessage(response) building the text for showAuthorityError.
                        if (response != null && response.isOK()) {
                            if (view != null) {
                                view.showAuthority(response.result);
                            }
                        } else {
                            if (view != null) {
                                view.showAuthorityError(getMessage(response));
                            }
                        }
                    }

                    @Override
                    public void onEmpty(Date startTime, Date time) {
                        // An empty reply reaches neither showAuthority nor showAuthorityError;
                        // loading is hidden and showEmptyState runs instead.
                        hideLoading();
                        // 空结果
                        showEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (view != null) {
                            view.showAuthorityError(errorMessageOf(e));
                        }
                    }
                }
            );
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }

}
