package com.pridano.edu.admin.ui.receiver.todo;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Todo;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.approval.TodoContract;

import java.util.Date;
import java.util.List;

/**
 * 待办事项列表装载
 */
public class TodoListLoader extends TodoContract.TodoPresenter {

    public TodoListLoader(Context context, TodoContract.TodoView view) {
        super(context, view);
    }

    @Override
    public void submitTodos(final List<Integer> todoMethods, final int todoType, final int currentPage, final long gradeID,
                            boolean isRefresh) {
        // Once the presenter reports it is destroyed, nothing is requested and notifyTodoDone is
        // not called either.
        if (!isDestroyed()) {
            notifyTodoDone(todoType, currentPage, gradeID);
            ApiRepository.getInstance(context).getTodos(requestId, todoMethods, currentPage, gradeID, isRefresh, new RequestCallbacks.ResultCallback<PageEntity<Todo>>() {
                @Override
                public void onEmpty(Date requestDate, Date responseDate) {
                    notifyTodoUndone(todoType, currentPage, gradeID);
                    // An empty result calls showEmptyState rather than a view method.
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date requestDate, Date responseDate, PageEntity<Todo> entity) {
                    notifyTodoUndone(todoType, currentPage, gradeID);
                    if (entity == null||!entity.isOK()) {
                        if (view != null) {
                            view.showTodoDetail(todoType, currentPage, gradeID, getMessage(entity));
                        }
                    } else {
                        if (view != null) {
                            view.showTodos(todoType, currentPage, gradeID, entity.page, entity.result);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    notifyTodoUndone(todoType, currentPage, gradeID);
                    if (view != null) {
                        view.showTodoDetail(todoType, currentPage, gradeID, errorMessageOf(e));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clearing by requestId reaches any pending getTodos call made with that id.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
