/*
 * Presenter that sends two attendance requests through the shared ApiRepository and routes each
 * result to the contract's view. Each call first checks isDestroyed, then shows loading, then
 * passes the presenter's requestId, which onDestroy later hands to the repository's clear. Every
 * callback hides loading before it touches the view. A success whose entity is null or not OK is
 * handled like a failure: the view gets the text from getMessage instead of the payload.
 */
package com.pridano.edu.admin.ui.attendance.supplement;

import android.logging.Logger;
import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.AttendanceConfig;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.attendance2.AttendanceConfigContract;

import java.util.Date;

public class AttendanceSupplementPresenter extends AttendanceConfigContract.Presenter {
    AttendanceSupplementPresenter(Context context, AttendanceConfigContract.View view) {
        super(context, view);
    }

    @Override
    public void saveConfig(String supID, String msg) {
        // After destruction no request is started and loading is never shown, so no callback can
        // later reach the view.
        if (isDestroyed()) {
            return;
        }
        showLoading();
        ApiRepository.getInstance(context)
                .submitAttendanceHandle(requestId, supID, msg, new RequestCallbacks.ResultCallback<Entity>() {
                    @Override
                    public void onEmpty(Date startTime, Date endTime) {
                        hideLoading();
                        // An empty response shows the shared empty state and nothing on the view.
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startTime, Date endTime, Entity data) {
                        hideLoading();
                        // A null or not-OK entity falls through to the failure branch.
                        // getMessage(data) then supplies the text, and it goes to the same view
                        // method that onError uses.
                        if (data != null && data.isOK()) {
                            if (view != null) {
                                // On success only the server's msg text is passed on; the entity
                                // itself is not.
                                view.showConfigName(data.msg);
                            }
                        } else {
                            if (view != null) {
                                view.showConfigTime(getMessage(data));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e);
                        hideLoading();
                        if (view != null) {
                            // The text comes from errorMessageOf(e) rather than an entity, since
                            // no response body exists here.
                            view.showConfigTime(errorMessageOf(e));
                        }
                    }
                });
    }

    @Override
    public void setConfigEnabled(boolean enabled, int position) {
        if (isDestroyed()) {
            return;
        }
        showLoading();
        ApiRepository.getInstance(context)
                .getAttendanceConfigs(requestId, enabled, position, new RequestCallbacks.ResultCallback<ListEntity<AttendanceConfig>>() {
                    @Override
                    public void onEmpty(Date startTime, Date endTime) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startTime, Date endTime, ListEntity<AttendanceConfig> data) {
                        hideLoading();
                        if (data != null && data.isOK()) {
                            if (view != null) {
                                // Only the result list of a valid response reaches the view.
                                view.showConfigList(data.result);
                            }
                        } else {
                            if (view != null) {
                                view.showConfigError(getMessage(data));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e);
                        hideLoading();
                        if (view != null) {
                            view.showConfigError(errorMessageOf(e));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Uses the same requestId as the two requests above.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
