/*
 * Fills a StandardHolder's six view fields from the record row layout, each by id and type, and
 * clears them all again in unbind. A second unbind throws IllegalStateException because target is
 * nulled on the first.
 */
package com.pridano.edu.admin.ui.access;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class AccessAdapter$StandardHolder_ViewBinding implements Unbinder {

    private AccessAdapter.StandardHolder target;

    public AccessAdapter$StandardHolder_ViewBinding(AccessAdapter.StandardHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the row layout lacks that id or holds a view of another
        // type, so the layout and the holder fields must change together.
        target.placeName = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
        target.userNameFormat = Utils.findRequiredViewAsType(source, R.id.user_name_format, "field 'userNameFormat'", TextView.class);
        target.openTimeFormat = Utils.findRequiredViewAsType(source, R.id.open_time_format, "field 'openTimeFormat'", TextView.class);
        target.openTypeFormat = Utils.findRequiredViewAsType(source, R.id.open_type_format, "field 'openTypeFormat'", TextView.class);
        target.bookStatus = Utils.findRequiredViewAsType(source, R.id.book_status, "field 'bookStatus'", Button.class);
        target.groupUserName = Utils.findRequiredViewAsType(source, R.id.group_user_name, "field 'groupUserName'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AccessAdapter.StandardHolder target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target before the fields marks the binding as spent, even though the holder
        // itself keeps existing.
        this.target = null;

        target.placeName = null;
        target.userNameFormat = null;
        target.openTimeFormat = null;
        target.openTypeFormat = null;
        target.bookStatus = null;
        target.groupUserName = null;
    }
}
