/*
 * Runs the three network calls behind the referral detail page through ApiRepository, tagging each
 * with requestId so onDestroy can clear them together. cancelRefer fetches the ReferDetail,
 * confirmRefer fetches the ReferProgress, and submitRefer posts the approve/reject decision with
 * its reason; each outcome is turned into one View callback. Each call is skipped once the
 * presenter is destroyed, and each callback checks view for null before using it. Only the detail
 * and submit calls show the loading indicator.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.logging.Logger;
import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.psy.ReferDetail;
import android.edu.admin.business.domain.psy.ReferProgress;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.refer.ReferDetailContract;

import java.util.Date;

/**
 * 转介详情presenter
 */
public class ReviewPresenter extends ReferDetailContract.Presenter {

    ReviewPresenter(Context context, ReferDetailContract.View view) {
        super(context, view);
    }

    @Override
    public void cancelRefer(boolean isAgree, String reservationId) {
        if (!isDestroyed()) {
            showLoading();

            // A null entity or one not OK goes to showDetailError with getMessage(entity); an OK
            // entity hands its result to showReferDetail.
            ApiRepository.getInstance(context).getReferDetail(requestId, isAgree, reservationId,
                new RequestCallbacks.ResultCallback<ResultEntity<ReferDetail>>() {
                    @Override
                    public void onEmpty(Date startAt, Date endAt) {
                        hideLoading();
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startAt, Date endAt, ResultEntity<ReferDetail> entity) {
                        // Loading is hidden before branching, so the spinner stops on both success
                        // and failure.
                        hideLoading();
                        if (null == entity || !entity.isOK()) {
                            if (view != null) {
                                view.showDetailError(getMessage(entity));
                            }
                        } else {
                            if (view != null) {
                                view.showReferDetail(entity.result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are logged, then turned into a readable message by
                        // errorMessageOf for the View.
                        Logger.error(e);

                        hideLoading();
                        if (view != null) {
                            view.showDetailError(errorMessageOf(e));
                        }
                    }
                });
        }
    }

    @Override
    public void confirmRefer(boolean isAgree, String reservationId) {
        if (!isDestroyed()) {
            // Progress is fetched without showing loading; both a non-OK result and a network
            // error are reported through showSubmitError.
            ApiRepository.getInstance(context).getReferProgress(requestId, isAgree, reservationId, new RequestCallbacks.ResultCallback<ResultEntity<ReferProgress>>() {
                @Override
                public void onEmpty(Date startAt, Date endAt) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startAt, Date endAt, ResultEntity<ReferProgress> entity) {
                    if (null == entity || !entity.isOK()) {
                        if (view != null) {
                            view.showSubmitError(getMessage(entity));
                        }
                    } else {
                        if (view != null) {
                            view.showReferProgress(entity.result);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error(e);
                    if (view != null) {
                        view.showSubmitError(errorMessageOf(e));
                    }
                }
            });
        }
    }

    @Override
    public void submitRefer(boolean isAgree, String reservationId, String reason) {
        if (!isDestroyed()) {
            showLoading();

            // The reason is empty for an approval and the dialog text, at most 100 characters, for
            // a rejection.
            ApiRepository.getInstance(context).submitReviewApproval(requestId, isAgree, reservationId, reason,
                    new RequestCallbacks.ResultCallback<Entity>() {
                        @Override
                        public void onEmpty(Date startAt, Date endAt) {
                            hideLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date startAt, Date endAt, Entity entity) {
                            hideLoading();
                            if (null == entity || !entity.isOK()) {
                                if (view != null) {
                                    view.showConfirmError(getMessage(entity));
                                }
                            } else {
                                if (view != null) {
                                    // A successful submit routes the server message to
                                    // showCancelError, which in ReviewFragment toasts it and
                                    // reloads the detail and progress.
                                    view.showCancelError(entity.msg);
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error(e);

                            hideLoading();
                            if (view != null) {
                                // Network failures while submitting go to showConfirmError, the
                                // same path as a non-OK response.
                                view.showConfirmError(errorMessageOf(e));
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Clears every pending request registered under this presenter's requestId.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
