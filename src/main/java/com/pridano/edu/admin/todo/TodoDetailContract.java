package com.pridano.edu.admin.todo;

import android.content.Context;
import android.edu.admin.business.domain.Todo;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

/**
 * 待办详情
 */
public interface TodoDetailContract {

  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * The int mode passes through to the implementation; no values for it are defined here.
     */
    @SuppressWarnings("unused")
    public abstract void loadTodoDetail(String todoId, String todoType, int mode);

    /**
     * 更新任务状态
     *
     * @param id
     */
    @SuppressWarnings("unused")
    public abstract void setTodoRead(String id, boolean read);
  }

  interface View2 extends BaseView {

    void showTodoDetail(Todo todo);

    /**
     * 展示内容
     *
     * @param content
     */
    void showTodoContent(String content);


    /**
     * 展示待办状态
     *
     * @param statusLabel
     */
    void showTodoStatus(String statusLabel);

    /**
     * 展示待办按钮
     *
     * @param doLabel
     * @param viewLabel
     */
    void showTodoResult(String doLabel, String viewLabel);

  }
}
