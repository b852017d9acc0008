/*
 * Butter Knife binding for MineAdapter.StandardHolder: fills the icon and text fields from the row
 * view, each lookup failing if its id is absent. unbind nulls them and refuses a second call.
 */
package com.pridano.edu.admin.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MineAdapter$StandardHolder_ViewBinding
        implements Unbinder {
    private MineAdapter.StandardHolder target;

    public MineAdapter$StandardHolder_ViewBinding(MineAdapter.StandardHolder target, View view) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        MineAdapter.StandardHolder target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already" +
                " cleared.");
        this.target = null;

        target.icon = null;
        target.text = null;

    }
}
