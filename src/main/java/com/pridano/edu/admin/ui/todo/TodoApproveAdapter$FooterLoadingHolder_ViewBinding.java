/*
 * Connects a FooterLoadingHolder's progressBar and txtMore fields to the views with IDs
 * progressBar and text inside the footer row, and nulls them on unbind.
 */
package com.pridano.edu.admin.ui.todo;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TodoApproveAdapter$FooterLoadingHolder_ViewBinding implements Unbinder {
    private TodoApproveAdapter.FooterLoadingHolder target;

    public TodoApproveAdapter$FooterLoadingHolder_ViewBinding(TodoApproveAdapter.FooterLoadingHolder target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing, naming the field.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtMore = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtMore'", TextView.class);
    }

    @Override
    public void unbind() {
        TodoApproveAdapter.FooterLoadingHolder target = this.target;
        // Unbinding twice throws, since the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.txtMore = null;
    }
}
