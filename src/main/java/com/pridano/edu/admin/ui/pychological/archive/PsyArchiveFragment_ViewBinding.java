/*
 * Connects PsyArchiveFragment to its layout: the constructor finds the ten header, tab and pager
 * views by id, stores them on the fragment and wires clicks on the navigation view to back().
 * unbind must run only once, after the view is gone; it nulls every field and the click listener,
 * and a second call throws.
 */
package com.pridano.edu.admin.ui.pychological.archive;

import android.support.v4.view.ViewPager;
import android.ui.tab.LinearTabStrip;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class PsyArchiveFragment_ViewBinding implements Unbinder {
    private PsyArchiveFragment target;

    /**
     * Kept only so that unbind can remove the click listener from the navigation view.
     */
    private View backView;

    public PsyArchiveFragment_ViewBinding(final PsyArchiveFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or belongs to a different view
        // type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.iconSex = Utils.findRequiredViewAsType(source, R.id.icon_sex, "field 'iconSex'", ImageView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
        target.parentName = Utils.findRequiredViewAsType(source, R.id.parent_name, "field 'parentName'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", LinearTabStrip.class);

        View view;
        view = Utils.findRequiredView(source, R.id.navigation, "method 'back'");
        backView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not
        // call back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        PsyArchiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail with the exception above.
        this.target = null;

        target.viewPager = null;
        target.avatar = null;
        target.name = null;
        target.iconSex = null;
        target.className = null;
        target.age = null;
        target.teacher = null;
        target.parentName = null;
        target.phone = null;
        target.tabStrip = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
