/*
 * Registers the shared approval fragment under the copy-to-me route and sets list type 3 once the
 * base onCreate has run.
 */
package com.pridano.edu.admin.ui.todo.copy;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.ui.todo.TodoApproveFragment;

@Route(path = "/push/WorkApprovalCopyToMe")
public class CopyToMeFragment extends TodoApproveFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listType = 3;
    }

}
