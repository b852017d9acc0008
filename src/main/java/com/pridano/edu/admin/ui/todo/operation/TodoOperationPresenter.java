package com.pridano.edu.admin.ui.todo.operation;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Todo;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.todo.TodoDetailContract;

import java.util.Date;

/**
 * @purpose 待办事项控制器
 */
public class TodoOperationPresenter extends TodoDetailContract.Presenter {

    public TodoOperationPresenter(Context context, TodoDetailContract.View2 view) {
        super(context, view);
    }

    @Override
    public void loadTodoDetail(final String title, String id, int flag) {
        if (!isDestroyed()) {
            showLoading();
            // The title is not sent to the server; it is only handed back to showTodoResult
            // together with the server's msg when the answer is OK.
            ApiRepository.getInstance(context).recallApprove(requestId, id,
                    flag, new RequestCallbacks.ResultCallback<Entity>() {
                        @Override
                        public void onEmpty(Date start, Date end) {
                            // An empty answer shows the presenter's empty state instead of a
                            // result or a status.
                            hideLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date start, Date end, Entity entity) {
                            hideLoading();
                            if (entity != null && entity.isOK()) {
                                if (view != null) {
                                    view.showTodoResult(title, entity.msg);
                                }
                            } else {
                                // A null or non-OK entity reports getMessage's text through the
                                // same status slot that errors use.
                                if (view != null) {
                                    view.showTodoStatus(getMessage(entity));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (view != null) {
                                // Failures reuse showTodoStatus with errorMessageOf's text, so the
                                // view cannot tell them apart from non-OK answers.
                                view.showTodoStatus(errorMessageOf(e));
                            }
                        }
                    });
        }
    }

    @Override
    public void setTodoRead(String id, boolean emptyView) {
        if (!isDestroyed()) {
            showLoading();
            // emptyView is forwarded to getTodo as given. An OK answer hands entity.result to
            // showTodoDetail; anything else becomes text in showTodoContent.
            ApiRepository.getInstance(context).getTodo(requestId, emptyView, id,
                    new RequestCallbacks.ResultCallback<ResultEntity<Todo>>() {

                        @Override
                        public void onEmpty(Date start, Date end) {
                            hideLoading();
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(Date start, Date end, ResultEntity<Todo> entity) {
                            hideLoading();
                            if (entity != null && entity.isOK()) {
                                if (view != null) {
                                    view.showTodoDetail(entity.result);
                                }
                            } else {
                                if (view != null) {
                                    view.showTodoContent(getMessage(entity));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (view != null) {
                                // Failures are shown in the same content slot as non-OK answers,
                                // using errorMessageOf's text.
                                view.showTodoContent(errorMessageOf(e));
                            }
                        }
                    });
        }
    }

    /**
     * 清除该界面发起的请求。
     */
    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(this.requestId);
    }

}
