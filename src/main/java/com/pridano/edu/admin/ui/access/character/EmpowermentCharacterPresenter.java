/*
 * Loads empowerment characters for one empowerment type and enabled flag through the shared
 * ApiRepository and passes the outcome to the contract's view. setCharacterEnabled shows a loading
 * state and starts one request tagged with the presenter's requestId. Every callback first hides
 * the loading state, then shows an empty state, the character list or a message. onDestroy passes
 * the same requestId to the repository's clear call.
 */
package com.pridano.edu.admin.ui.access.character;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.EmpowermentCharacter;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.empowerment.EmpowermentCharacterContract;

import java.util.Date;

public class EmpowermentCharacterPresenter extends EmpowermentCharacterContract.Presenter {

    EmpowermentCharacterPresenter(final Context context, final EmpowermentCharacterContract.View2 view) {
        super(context, view);
    }

    @Override
    public void setCharacterEnabled(int empowermentType, boolean enabled) {
        // Once the presenter is destroyed, no request starts and no loading state is shown.
        if (isDestroyed()) {
            return;
        }

        showLoading();
        // The view is read when each callback fires, not when the request starts, which is why
        // every callback checks it for null.
        ApiRepository.getInstance(context).getEmpowermentCharacters(requestId, empowermentType, enabled, new RequestCallbacks.ResultCallback<ListEntity<EmpowermentCharacter>>() {
            @Override
            public void onEmpty(Date requestTime, Date responseTime) {
                hideLoading();
                showEmptyState();
            }

            @Override
            public void onSuccess(Date requestTime, Date responseTime, ListEntity<EmpowermentCharacter> result) {
                hideLoading();
                // A non-null result that reports OK shows its list; a null or non-OK result shows
                // the message that getMessage derives from it.
                if (result != null && result.isOK()) {
                    if (view != null) {
                        view.showCharacterList(result.result);
                    }
                } else {
                    if (view != null) {
                        view.showCharacterDetail(getMessage(result));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                if (view != null) {
                    view.showCharacterDetail(errorMessageOf(throwable));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
