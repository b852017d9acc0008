/*
 * Connects StandardHolder's five view fields to the views with matching ids in a news row, and
 * sets them back to null on unbind. The lookup throws if any id is missing or has a different view
 * type, so the row layout must provide all five.
 */
package com.pridano.edu.admin.ui.pychological.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyInfoAdapter$StandardHolder_ViewBinding implements Unbinder {
    private PsyInfoAdapter.StandardHolder target;

    public PsyInfoAdapter$StandardHolder_ViewBinding(PsyInfoAdapter.StandardHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ImageView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    }

    @Override
    public void unbind() {
        PsyInfoAdapter.StandardHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.top = null;
        target.number = null;
        target.time = null;
        // With these fields null, a later StandardHolder.bind on this holder would fail as soon as
        // it touched them.
        target.pic = null;
    }
}
