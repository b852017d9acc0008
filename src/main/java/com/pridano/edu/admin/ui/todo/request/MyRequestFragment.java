/*
 * Registers the shared approval fragment under the my-request route and sets list type 1 once the
 * base onCreate has run.
 */
package com.pridano.edu.admin.ui.todo.request;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.ui.todo.TodoApproveFragment;

@Route(path = "/push/WorkApprovalMyRequest")
public class MyRequestFragment extends TodoApproveFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listType = 1;
    }

}
