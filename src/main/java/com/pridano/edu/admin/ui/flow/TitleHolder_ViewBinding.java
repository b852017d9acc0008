/*
 * Assigns the flow name and flow status views from source to a TitleHolder. unbind nulls them and
 * the target, so calling it twice throws IllegalStateException.
 */
package com.pridano.edu.admin.ui.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class TitleHolder_ViewBinding implements Unbinder {
    private TitleHolder target;

    public TitleHolder_ViewBinding(TitleHolder target, View source) {
        this.target = target;

        target.flowName = Utils.findRequiredViewAsType(source, R.id.flow_name, "field 'flowName'", TextView.class);
        target.flowStatus = Utils.findRequiredViewAsType(source, R.id.flow_status, "field 'flowStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.flowName = null;
        target.flowStatus = null;
    }
}
