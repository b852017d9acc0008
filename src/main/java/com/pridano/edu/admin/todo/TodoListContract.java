/*
 * Pairs an abstract presenter with a view interface for a paged to-do list. All three load methods
 * take a page index, a refresh flag and a recover flag. loadFilteredTodos also filters by read
 * state. Results reach the view through showApprovalTodos or showMoreApprovalTodos, each carrying
 * a hasMore flag, while showTodosCompleted, showTodoTitle and showTodoError cover the remaining
 * states.
 */
package com.pridano.edu.admin.todo;

import android.content.Context;
import android.edu.admin.business.domain.todo.ApprovalTodo;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

/**
 * 待办列表
 */
public interface TodoListContract {


  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * 加载待办信息
     *
     * @param pageIndex 当前页
     * @param refresh   是否刷新
     */
    @SuppressWarnings("unused")
    public abstract void loadTodos(boolean recover, int pageIndex, boolean refresh);

    /**
     * The boolean order differs from loadTodos: read comes first and recover third. Positional
     * booleans are therefore easy to swap when switching between the two calls.
     */
    @SuppressWarnings("unused")
    public abstract void loadFilteredTodos(boolean read, int pageIndex, boolean recover, boolean refresh);

    /**
     * 加载待办数量
     */
    @SuppressWarnings("unused")
    public abstract void loadTodoCount(boolean recover, int pageIndex, boolean refresh);
  }

  interface View2 extends BaseView {

    /**
     * 展示标题
     *
     * @param id
     */
    void showTodoTitle(String id);


    /**
     * 展示待办错误
     *
     * @param error
     */
    void showTodoError(String error);

    /**
     * 展示审批待办
     *
     * @param approvalTodos
     */
    void showApprovalTodos(List<ApprovalTodo> approvalTodos, boolean hasMore);

    /**
     * 更多审批代办
     *
     * @param approvalTodos
     */
    void showMoreApprovalTodos(List<ApprovalTodo> approvalTodos, boolean hasMore);

    void showTodosCompleted();
  }
}
