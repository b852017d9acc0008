package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;

import com.pridano.edu.admin.notice.NoticeContract;

import java.util.Date;

public class TodoPresenter extends NoticeContract.Presenter {
    public TodoPresenter(Context context, NoticeContract.View viewX) {
        super(context, viewX);
    }

    @Override
    public void showNotice(final int targetType, final String identify, boolean refresh, CharSequence mark) {
        // After destruction the call is ignored, so no request or loading indicator starts.
        if (!isDestroyed()) {
            showLoading();
            ApiRepository.getInstance(context).handleTodoLeave(
                    requestId,
                    identify,
                    refresh,
                    mark != null ? String.valueOf(mark) : null,
                    new RequestCallbacks.ResultCallback<Entity>() {
                        @Override
                        public void onEmpty(Date source, Date target) {
                            hideLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date source, Date target, Entity entity) {
                            hideLoading();
                            // An OK entity shows its msg as the notice detail for targetType. A
                            // null or non-OK entity goes to showUnreadCount with the message
                            // getMessage derives from it.
                            if (entity != null && entity.isOK()) {
                                if (view != null) {
                                    view.showNoticeDetail(targetType, identify, entity.msg);
                                }
                            } else {
                                if (view != null) {
                                    view.showUnreadCount(identify, getMessage(entity));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Transport errors reach the same showUnreadCount path as a rejected
                            // response, carrying errorMessageOf's text.
                            hideLoading();
                            if (view != null) {
                                view.showUnreadCount(identify, errorMessageOf(error));
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void updateNotice(final String identify, int item) {
        if (!isDestroyed()) {
            showLoading();
            ApiRepository.getInstance(context).handleTodoAttendance(
                    requestId,
                    identify,
                    item,
                    new RequestCallbacks.ResultCallback<Entity>() {
                        @Override
                        public void onEmpty(Date source, Date target) {
                            hideLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date source, Date target, Entity entity) {
                            hideLoading();
                            // OK results go to showReadStatus with entity.msg; anything else,
                            // including a null entity, goes to showDeleteResult.
                            if (entity != null && entity.isOK()) {
                                if (view != null) {
                                    view.showReadStatus(identify, entity.msg);
                                }
                            } else {
                                if (view != null) {
                                    view.showDeleteResult(identify, getMessage(entity));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            hideLoading();
                            if (view != null) {
                                view.showDeleteResult(identify, errorMessageOf(error));
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        // Clears the requests tagged with this presenter's requestId so their callbacks stop after
        // teardown.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
