/*
 * Butter Knife binding for MineAdapter.UpdateHolder: binds the version text view and the
 * new-version tag. unbind nulls both fields and rejects a repeated call.
 */
package com.pridano.edu.admin.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MineAdapter$UpdateHolder_ViewBinding
        implements Unbinder {
    private MineAdapter.UpdateHolder target;

    public MineAdapter$UpdateHolder_ViewBinding(MineAdapter.UpdateHolder target, View view) {
        this.target = target;

        target.versionName = Utils.findRequiredViewAsType(view, R.id.version, "field 'versionName'",
                TextView.class);
        // tagNew is bound as a plain View with no cast, since only its visibility is changed.
        target.tagNew = Utils.findRequiredView(view, R.id.tag_new, "field 'tagNew'");
    }

    @Override
    public void unbind() {
        MineAdapter.UpdateHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already" +
                " cleared.");
        this.target = null;

        target.versionName = null;
        target.tagNew = null;

    }
}
