/*
 * Butter Knife binding for MineAdapter.AvatarHolder: the constructor looks up the avatar image and
 * the name and duties text views inside the row's view. unbind nulls all three fields and may run
 * only once.
 */
package com.pridano.edu.admin.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MineAdapter$AvatarHolder_ViewBinding
        implements Unbinder {
    /**
     * Cleared by unbind; its being null is what makes a repeated unbind throw.
     */
    private MineAdapter.AvatarHolder target;

    public MineAdapter$AvatarHolder_ViewBinding(MineAdapter.AvatarHolder target, View view) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView
                .class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.duties = Utils.findRequiredViewAsType(view, R.id.duties, "field 'duties'", TextView
                .class);
    }

    @Override
    public void unbind() {
        MineAdapter.AvatarHolder target = this.target;
        // Throws on a second unbind, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already" +
                " cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.duties = null;

    }
}
