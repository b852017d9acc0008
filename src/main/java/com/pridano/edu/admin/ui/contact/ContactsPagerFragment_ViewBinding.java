/*
 * Looks up the refresh layout and recycler view of ContactsPagerFragment under a given root view,
 * throwing if either id is absent. unbind nulls both fields and throws if it is called a second
 * time.
 */
package com.pridano.edu.admin.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridano.edu.admin.R;

public class ContactsPagerFragment_ViewBinding implements Unbinder {
	private ContactsPagerFragment target;

	public ContactsPagerFragment_ViewBinding(ContactsPagerFragment target, View source) {
		this.target = target;

		target.multipleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.multiple_refresh_layout, "field 'multipleRefreshLayout'", MultipleRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ContactsPagerFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.multipleRefreshLayout = null;
		target.recyclerView = null;
	}
}
