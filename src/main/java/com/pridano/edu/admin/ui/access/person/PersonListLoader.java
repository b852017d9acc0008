/*
 * Presenter behind the person list screen. loadUserBinds fetches one page of people with their
 * classrooms and routes the result to showUserBinds, or an error message to showUserBindError.
 * searchUserBinds sends an unbind request for one user and reports through showBindResult or
 * showUnbindError. Both requests use this presenter's requestId, which onDestroy uses to clear
 * them from the repository.
 */
package com.pridano.edu.admin.ui.access.person;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.UserBind;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.access.UserBindContract;

import java.util.Date;

public class PersonListLoader extends UserBindContract.UserBindPresenter {

    public PersonListLoader(Context context, UserBindContract.UserBindView view) {
        super(context, view);
    }

    //查看班级信息
    @Override
    public void loadUserBinds(boolean house, long start) {
        // Once destroyed, the presenter sends no new request.
        if (!isDestroyed()) {
            loadPreviousPage(start);
            // The callbacks capture start, so each one reports back for the same page it was asked
            // to load.
            ApiRepository.getInstance(context).getUserBinds(requestId, start, house, new RequestCallbacks.ResultCallback<PageEntity<UserBind>>() {
                @Override
                public void onEmpty(Date taskTime, Date startTime) {
                    // Each outcome calls loadNextPage(start) first, so the start/end hooks stay
                    // paired whatever the result.
                    loadNextPage(start);
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date taskTime, Date startTime, PageEntity<UserBind> entity) {
                    loadNextPage(start);
                    // A null or not-OK entity is treated as an error, using the message taken from
                    // the entity.
                    if (entity != null && entity.isOK()) {
                        if (view != null) {
                            view.showUserBinds(entity.page, entity.result);
                        }
                    } else {
                        if (view != null) {
                            view.showUserBindError(getMessage(entity));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    loadNextPage(start);
                    if (view != null) {
                        view.showUserBindError(errorMessageOf(throwable));
                    }
                }
            });
        }
    }

    //解绑班级 ...
    @Override
    public void searchUserBinds(final String userID) {
        if (!isDestroyed()) {
            showLoading();
            // Sends the unbind for this userID with the fixed value 1; the loading indicator is
            // hidden again in each callback.
            ApiRepository.getInstance(context).unbind(requestId, userID, 1, new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date taskTime, Date startTime) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date taskTime, Date startTime, Entity entity) {
                    hideLoading();
                    if (entity != null && entity.isOK()) {
                        if (view != null) {
                            view.showBindResult(userID, entity.msg);
                        }
                    } else {
                        if (view != null) {
                            view.showUnbindError(getMessage(entity));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoading();
                    if (view != null) {
                        view.showUnbindError(errorMessageOf(throwable));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears the repository entries for this presenter's requestId when it is destroyed.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
