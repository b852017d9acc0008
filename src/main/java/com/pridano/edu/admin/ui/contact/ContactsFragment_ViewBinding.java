/*
 * Connects the annotated fields and click handlers of ContactsFragment to the views under a given
 * root view, and detaches them again on unbind. Every lookup is a required one, so a layout that
 * lacks one of these ids throws while the binding is built.
 */
package com.pridano.edu.admin.ui.contact;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.ui.tab.ThumbTabStrip;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ContactsFragment_ViewBinding implements Unbinder {
	private ContactsFragment target;

	private View submitView;
	private View searchView;

	public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabStrip'", ThumbTabStrip.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		View view;
		// Submit is both a field and a click target, so it is fetched untyped, cast for the field,
		// and kept in submitView so unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
		target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
		submitView = view;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
		// tap calls onSubmit only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSubmit();
			}
		});
		target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		// Search has no field binding. Only its view is kept, so that unbind can clear the
		// listener.
		view = Utils.findRequiredView(source, R.id.search, "method 'search'");
		searchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.search();
			}
		});
	}

	@Override
	public void unbind() {
		ContactsFragment target = this.target;
		// A second unbind finds target already null and throws, so each binding can be released
		// exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.tabStrip = null;
		target.viewPager = null;
		target.submit = null;
		target.bottomLayout = null;
		target.title = null;

		submitView.setOnClickListener(null);
		submitView = null;
		searchView.setOnClickListener(null);
		searchView = null;
	}
}
