package com.pridano.edu.admin.ui.todo.approval;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.ui.todo.TodoApproveFragment;

/**
 * 工作审批提醒中的“待办申请”
 */
@Route(path = "/push/WorkApprovalTodo")
public class WorkApprovalTodoFragment extends TodoApproveFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so it replaces any value the parent sets during that
        // call.
        listType = 0;
    }
}
