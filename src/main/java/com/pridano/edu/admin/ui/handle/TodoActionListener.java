package com.pridano.edu.admin.ui.handle;

import android.edu.admin.business.domain.Todo;

/**
 * 待办操作监听
 */
public interface TodoActionListener extends HandleBase.SignConfirmListener<Todo>, HandleBase.ApprovalCallback<Todo> {
    /**
     * Called with a message once a to-do action finishes.
     */
    void onActionDone(String message);
}
