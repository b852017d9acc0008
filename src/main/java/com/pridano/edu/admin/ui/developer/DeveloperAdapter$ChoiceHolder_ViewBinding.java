/*
 * Attaches a ChoiceHolder to the title TextView and Spinner found under the given item view, and
 * clears both references on unbind. The binding keeps the holder so that unbind can reach it, and
 * nulls it first, so a second unbind throws instead of running silently.
 */
package com.pridano.edu.admin.ui.developer;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class DeveloperAdapter$ChoiceHolder_ViewBinding implements Unbinder {

    private DeveloperAdapter.ChoiceHolder holder;

    public DeveloperAdapter$ChoiceHolder_ViewBinding(DeveloperAdapter.ChoiceHolder target, View source) {
        this.holder = target;
        // findRequiredViewAsType looks the view up by id and casts it to the given class, failing
        // with the quoted field name if the view is absent or has the wrong type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        DeveloperAdapter.ChoiceHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        target.title = null;
        target.spinner = null;
    }
}
