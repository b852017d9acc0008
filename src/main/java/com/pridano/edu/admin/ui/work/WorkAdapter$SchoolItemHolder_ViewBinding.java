/*
 * Looks up a SchoolItemHolder's picture and title views by id in its item view and assigns them to
 * the holder's fields, then clears those fields again on unbind.
 */
package com.pridano.edu.admin.ui.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class WorkAdapter$SchoolItemHolder_ViewBinding implements Unbinder {
    private WorkAdapter.SchoolItemHolder target;

    public WorkAdapter$SchoolItemHolder_ViewBinding(WorkAdapter.SchoolItemHolder target, View source) {
        this.target = target;

        target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkAdapter.SchoolItemHolder target = this.target;
        // A second unbind throws, since the first one already nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.picture = null;
        target.title = null;
    }
}
