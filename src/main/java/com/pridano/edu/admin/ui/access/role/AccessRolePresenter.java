/*
 * Loads the character list and sends a delete-style unbind request for one character through the
 * shared ApiRepository, reporting each outcome to the bound CharacterView. Both requests are
 * tagged with the inherited requestId, and onDestroy passes that same id to the repository's
 * clear. Each request checks isDestroyed first and turns a loading indicator on. Every callback
 * branch (empty, success, error) turns that indicator off before it shows the empty state, the
 * data, or an error message.
 */
package com.pridano.edu.admin.ui.access.role;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Character;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.presenter.access.CharacterContract;

import java.util.Date;

/**
 * 管理身份列表。
 */
class AccessRolePresenter extends CharacterContract.CharacterPresenter {

    public AccessRolePresenter(Context context, CharacterContract.CharacterView view) {
        super(context, view);
    }

    @Override
    public void fetchCharacters(final boolean showLoading, int page) {
        // Once the presenter is destroyed, no request is sent, so no callback can reach the view
        // afterwards.
        if (!isDestroyed()) {
            // This uses the list-specific indicator, which the fragment maps to its
            // pull-to-refresh layout.
            startCharacterLoading();
            ApiRepository.getInstance(context).getCharacters(requestId, page, showLoading, new RequestCallbacks.ResultCallback<ListEntity<Character>>() {
                @Override
                public void onEmpty(final Date start, final Date end) {
                    stopCharacterLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date start, Date end, ListEntity<Character> result) {
                    stopCharacterLoading();
                    // A null result also ends up in the else branch, so getMessage must cope with
                    // null.
                    if (result != null && result.isOK()) {
                        // The view may already be gone when the async callback fires, so each view
                        // call is guarded.
                        if (view != null) {
                            view.showCharacters(result.result);
                        }
                    } else {
                        if (view != null) {
                            view.showFetchError(getMessage(result));
                        }
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    stopCharacterLoading();
                    if (view != null) {
                        view.showFetchError(errorMessageOf(tr));
                    }
                }
            });
        }
    }

    /**
     * The request is the repository's unbind for this ID, called with the constant 2, not a
     * search; on success the same ID goes back to the view so it can drop that entry locally.
     */
    @Override
    public void searchCharacters(final String CharacterID) {
        if (!isDestroyed()) {
            // This uses the general showLoading and hideLoading, not the character-list indicator,
            // so a delete shows the separate overlay and leaves the pull-to-refresh header alone.
            showLoading();
            ApiRepository.getInstance(context).unbind(requestId, CharacterID, 2, new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date start, Date end) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date start, Date end, Entity result) {
                    hideLoading();
                    if (result != null && result.isOK()) {
                        if (view != null) {
                            view.showCharacterResult(result.msg, CharacterID);
                        }
                    } else {
                        if (view != null) {
                            view.showSearchError(getMessage(result));
                        }
                    }
                }

                @Override
                public void onError(Throwable tr) {
                    hideLoading();
                    if (view != null) {
                        view.showSearchError(errorMessageOf(tr));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Drops repository work registered under this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
