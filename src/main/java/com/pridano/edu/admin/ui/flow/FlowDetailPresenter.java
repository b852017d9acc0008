/*
 * Runs the network side of the flow detail screen: four operations each check isDestroyed, show
 * loading, make one ApiRepository call under the inherited requestId, and then route the outcome
 * to the view. In every callback hideLoading comes first. After that, an empty response goes to
 * showEmptyState, a non-null OK entity goes to one view method, and a null or not-OK entity or a
 * thrown error goes to a second view method with text from getMessage or errorMessageOf. onDestroy
 * clears whatever the repository holds under that same requestId.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.logging.Logger;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.FlowComment;
import android.edu.admin.business.domain.FormFlowDetail;
import android.edu.admin.business.domain.Image;
import android.network.http.RequestCallbacks.ResultCallback;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.attachment.FlowDetailContract;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class FlowDetailPresenter extends FlowDetailContract.Presenter {

    FlowDetailPresenter(Context context, FlowDetailContract.View2 view) {
        super(context, view);
    }

    /**
     * Loads the form flow detail for orderId, passing full through unchanged. An OK entity hands
     * entity.result to showFlowDetail; anything else ends in showStatusError.
     */
    @Override
    public void updateFlowStatus(String orderId, boolean full) {
        // Once destroyed, no request is started, no loading indicator is shown and no callback can
        // reach the view.
        if (!isDestroyed()) {
            showLoading();
            // requestId is the same key onDestroy later passes to clear, so every call made here
            // is registered under it.
            ApiRepository.getInstance(context).getFormFlowDetail(requestId,
                    orderId, full, new ResultCallback<ResultEntity<FormFlowDetail>>() {
                @Override
                public void onEmpty(Date from, Date to) {
                    // hideLoading runs before any branch so the indicator is dismissed on empty,
                    // success and error alike.
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date from, Date to, ResultEntity<FormFlowDetail> entity) {
                    hideLoading();
                    // A null entity and a not-OK entity share the error branch; getMessage
                    // receives the entity exactly as delivered.
                    if (entity != null && entity.isOK()) {
                        if (view != null)
                            view.showFlowDetail(entity.result);
                    } else {
                        if (view != null)
                            view.showStatusError(getMessage(entity));
                    }
                }

                @Override
                public void onError(Throwable t) {
                    hideLoading();
                    // Of the four operations, only this error path logs the throwable; the others
                    // just show the message.
                    Logger.error(t);
                    if (view != null)
                        view.showStatusError(errorMessageOf(t));
                }
            });
        }
    }

    /**
     * Builds newKeys from the imageKey of each non-null image, so [A("a"), null, B("b")] gives
     * ["a", "b"]. An image whose imageKey is null still adds a null key. An empty images list
     * leaves newKeys as an empty list, not null.
     */
    @Override
    public void submitFlow(String approvedId, String comment, String auditUsers, List<String> imageKeys, List<Image> images) {
        if (!isDestroyed()) {
            List<String> newKeys = new ArrayList<>();
            if (ListUtils.isNotEmpty(images)) {
                for (Image image : images) {
                    if (image != null)
                        newKeys.add(image.imageKey);
                }
            }
            showLoading();
            // newKeys goes before the caller's imageKeys in the argument order, so swapping them
            // changes which keys the repository treats as new.
            ApiRepository.getInstance(context).submitFormFlow(requestId,
                    approvedId, comment, auditUsers, newKeys, imageKeys,
                    new ResultCallback<Entity>() {
                        @Override
                        public void onEmpty(Date from, Date to) {
                            hideLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date from, Date to, Entity entity) {
                            hideLoading();
                            // An OK entity passes entity.msg to showApproveError; a not-OK entity
                            // and onError both use showRejectError.
                            if (entity != null && entity.isOK()) {
                                if (view != null)
                                    view.showApproveError(entity.msg);
                            } else {
                                if (view != null)
                                    view.showRejectError(getMessage(entity));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            hideLoading();
                            if (view != null)
                                view.showRejectError(errorMessageOf(t));
                        }
                    });
        }
    }

    /**
     * Sends orderId through submitByUid. An OK entity passes entity.msg to showCommentError; a
     * failure or error goes to showLoadError.
     */
    @Override
    public void rejectFlow(String orderId) {
        if (!isDestroyed()) {
            showLoading();
            ApiRepository.getInstance(context).submitByUid(requestId,
                    orderId, new ResultCallback<Entity>() {
                        @Override
                        public void onEmpty(Date from, Date to) {
                            hideLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date from, Date to, Entity entity) {
                            hideLoading();
                            if (entity != null && entity.isOK()) {
                                if (view != null)
                                    view.showCommentError(entity.msg);
                            } else {
                                if (view != null)
                                    view.showLoadError(getMessage(entity));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            hideLoading();
                            if (view != null)
                                view.showLoadError(errorMessageOf(t));
                        }
                    });
        }
    }

    /**
     * Fetches the flow comments for uid. An OK entity hands the list in entity.result to
     * showComments; otherwise showSubmitError is called.
     */
    @Override
    public void approveFlow(String uid) {
        if (!isDestroyed()) {
            showLoading();
            ApiRepository.getInstance(context).getFlowComments(requestId,
                    uid, new ResultCallback<ListEntity<FlowComment>>() {
                @Override
                public void onEmpty(Date from, Date to) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date from, Date to, ListEntity<FlowComment> entity) {
                    hideLoading();
                    if (entity != null && entity.isOK()) {
                        if (view != null)
                            view.showComments(entity.result);
                    } else {
                        if (view != null)
                            view.showSubmitError(getMessage(entity));
                    }
                }

                @Override
                public void onError(Throwable t) {
                    hideLoading();
                    if (view != null)
                        view.showSubmitError(errorMessageOf(t));
                }
            });
        }
    }

    /**
     * Clears only the repository state under requestId; nothing here touches the view or the
     * loading indicator.
     */
    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
