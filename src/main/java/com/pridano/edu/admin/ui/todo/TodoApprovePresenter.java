package com.pridano.edu.admin.ui.todo;

import android.content.Context;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;

import com.pridano.edu.admin.todo.TodoActionContract;

import java.util.Date;

public class TodoApprovePresenter extends TodoActionContract.Presenter{


    public TodoApprovePresenter(Context context,  TodoActionContract.View view) {
        super(context, view);
    }

    @Override
    public void submitTodo(String msgId) {
        // Once destroyed, no request is sent and no loading is shown.
        if (isDestroyed()){
            return;
        }
        showLoading();
        android.edu.admin.business.api.ApiRepository.getInstance(context).submitWorkApproval(requestId, msgId, new RequestCallbacks.ResultCallback<Entity>() {
            @Override
            public void onSuccess(Date from, Date to, Entity entity) {
                hideLoading();
                // A null entity counts as failure and is passed to getMessage unchanged.
                if (entity != null && entity.isOK()) {
                    if (view != null) {
                        view.showSubmitSuccess(entity.msg);
                    }
                } else {
                    if (view != null) {
                        view.showSubmitFailure(getMessage(entity));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                if (view != null) {
                    view.showSubmitFailure(errorMessageOf(throwable));
                }
            }

            @Override
            public void onEmpty(Date from, Date to) {
                hideLoading();
                // An empty reply gets no submit callback on the view.
                showEmptyState();
            }
        });
    }

    @Override
    public void onDestroy() {
        android.edu.admin.business.api.ApiRepository.getInstance(context).clear(requestId);
    }
}
