/*
 * Butter Knife binding for MineBoardAdapter.AvatarHolder: finds the avatar ImageView in the row
 * view and assigns it to the holder. unbind nulls the field and throws if called again.
 */
package com.pridano.edu.admin.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class MineBoardAdapter$AvatarHolder_ViewBinding
        implements Unbinder {
    private MineBoardAdapter.AvatarHolder target;

    public MineBoardAdapter$AvatarHolder_ViewBinding(MineBoardAdapter
                                                             .AvatarHolder
                                                             target, View view) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView
                .class);
    }

    @Override
    public void unbind() {
        MineBoardAdapter.AvatarHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already" +
                " cleared.");
        this.target = null;

        target.avatar = null;

    }
}
