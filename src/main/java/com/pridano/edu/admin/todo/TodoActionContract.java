/*
 * Pairs an abstract presenter with a view interface for acting on a to-do item. submitTodo takes
 * the item id, and the view reports the outcome as a success or failure message.
 */
package com.pridano.edu.admin.todo;

import android.content.Context;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

/**
 * 待办详情
 */
public interface TodoActionContract {
  abstract class Presenter extends BasePresenter<View> {
    public Presenter(Context context, View view) {
      super(context, view);
    }

    @SuppressWarnings("unused")
    public abstract void submitTodo(String id);
  }

  interface View extends BaseView {
    void showSubmitSuccess(String message);

    void showSubmitFailure(String message);
  }
}
