/*
 * Forwards a click on a tab view to its tab as a selection, ignoring clicks when no tab was given.
 */
package android.ui.tab;

import android.view.View;

class TabClickListener<T extends TabAdapter.TabItem, I extends TabAdapter.TabExtra> implements View.OnClickListener {
	private TabAdapter.Tab<T, I> tab;

	public TabClickListener(TabAdapter.Tab<T, I> tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		if (null != tab) {
			tab.onSelectedChanged(true);
		}
	}
}
