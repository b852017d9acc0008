/*
 * Defines the contract between a tab adapter, the tabs it creates, the strip that hosts their
 * views and the renderer that draws them. create returns the concrete adapter for a host, and
 * prepareTabs makes tabs with newTab and adds each with apply. A host may replace each tab with a
 * wrapper through wrapTab. TabStateListener receives pre-select, unselect, select and reselect
 * calls, and TabSelectionTracker folds them into one change event carrying the previous and the
 * new tab.
 */
package android.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TabAdapter<T extends TabAdapter.TabItem, I extends TabAdapter.TabExtra> {
	public static <T extends TabAdapter.TabItem, I extends TabAdapter.TabExtra> TabAdapter<T, I> create(TabAdapter.TabStripHost tabStripHost) {
		return new AdapterTabBar<T, I>(tabStripHost);
	}

	/**
	 * The host argument is not kept here.
	 */
	public TabAdapter(TabStripHost tabStripHost) {
	}

	public void prepareTabs(int amount) {
		// Zero or a negative amount adds no tabs.
		for (int i = 0; i < amount; i++) {
			newTab().apply();
		}
	}

	abstract Tab<T, I> newTab();

	public abstract Tab<T, I> getTab(int position);

	abstract View createView(Context context, Tab<T, I> tab, ViewGroup parent);

	public abstract void setTabListener(TabStateListener<T, I> listener);

	abstract void selectTab(Tab<T, I> tab);

	abstract void bindTab(Tab<T, I> tab, I data);

	abstract void setSelectedTab(Tab<T, I> tab, boolean fromUser, T tabItem);

	public abstract void setTabRenderer(TabViewRenderer<T, I> renderer);

	public abstract int getTabCount();

	/**
	 * @return the selected tab's position, or -1 when none is selected
	 */
	public abstract int getSelectedTabPosition();

	abstract View getViewOf(Tab<T, I> tab);

	public abstract void selectTabAt(int position, boolean fromUser);

	public abstract void removeAllTabs();

	public interface TabExtra {
	}

	public interface TabItem {

	}

	public interface TabStateListener<T, I> {
		void onTabPreSelect(Tab<T, I> tab, boolean fromUser, T tabItem);

		void onTabSelected(Tab<T, I> tab, boolean fromUser, T tabItem);

		void onTabUnselected(Tab<T, I> tab, boolean fromUser, T tabItem);

		void onTabReselected(Tab<T, I> tab, boolean fromUser, T tabItem);
	}

	/**
	 * The tab from the latest onTabPreSelect or onTabUnselected is handed to onSelectionChanged as
	 * last, together with the tab now selected.
	 */
	public static abstract class TabSelectionTracker<T, I> implements TabAdapter.TabStateListener<T, I> {
		/**
		 * Set by onTabPreSelect or onTabUnselected and reset to null by each onTabSelected.
		 */
		private TabAdapter.Tab<T, I> current;

		@Override
		public void onTabPreSelect(TabAdapter.Tab<T, I> tab, boolean fromUser, T tabItem) {
			this.current = tab;
		}

		@Override
		public void onTabUnselected(TabAdapter.Tab<T, I> tab, boolean fromUser, T tabItem) {
			this.current = tab;
			dispatchBeforeChange(tab, fromUser, tabItem);
		}

		/**
		 * Reselecting leaves current untouched, so a recorded tab waits for the next
		 * onTabSelected.
		 */
		@Override
		public void onTabReselected(TabAdapter.Tab<T, I> tab, boolean fromUser, T tabItem) {
		}

		@Override
		public void onTabSelected(TabAdapter.Tab<T, I> tab, boolean fromUser, T tabItem) {
			// If neither recording call came first, last is null here; e.g. unselect A then select
			// B gives onSelectionChanged(A, B, ...).
			onSelectionChanged(current, tab, fromUser, tabItem);
			current = null;
			// Runs after current is cleared and receives the same tabItem that onTabSelected got.
			dispatchAfterChange(tab, fromUser, tabItem);
		}

		public void dispatchBeforeChange(Tab<T, I> oldTab, boolean fromUser, T newItem) {
		}

		public void dispatchAfterChange(Tab<T, I> newTab, boolean fromUser, T oldItem) {
		}

		public abstract void onSelectionChanged(Tab<T, I> last, Tab<T, I> current, boolean fromUser, T tabItem);
	}

	public static abstract class SelectableTabRenderer<T, I> implements TabAdapter.TabViewRenderer<T, I> {
		@Override
		public void bindTabData(Context context, Tab<T, I> tab, View view, I data) {
		}

		@Override
		public final void bindTab(Context context, Tab<T, I> tab, View view) {
			// A tab that is selected but not selectable still renders as unselected.
			view.setSelected(tab.isSelectable() && tab.isSelected());
		}

		@Override
		public void unbindTab(Context context, Tab<T, I> tab, View view) {
			view.setSelected(false);
		}
	}

	/**
	 * Implemented by the view that shows tab views; wrapTab may return the tab itself or a wrapper
	 * around it.
	 */
	public interface TabStripHost {
		<T, I> Tab<T, I> wrapTab(Tab<T, I> tab);

		<T, I> void addTab(Tab<T, I> tab, int position);

		<T, I> View removeTab(Tab<T, I> tab);

		<T, I> View findTabView(Tab<T, I> tab);
	}


	public interface TabViewRenderer<T, I> {
		View createTabView(Context context, Tab<T, I> tab, View convertView, ViewGroup parent);

		void bindTab(Context context, Tab<T, I> tab, View view);

		void bindTabData(Context context, Tab<T, I> tab, View view, I data);

		void unbindTab(Context context, Tab<T, I> tab, View view);

		Tab<T, I> resolveTab(Tab<T, I> tab);
	}

	/**
	 * setSelectable and setSelected return a Tab, so calls can be chained.
	 */
	public static abstract class Tab<T, I> {
		public abstract Tab<T, I> setSelectable(boolean value);

		public abstract boolean isSelectable();

		abstract Tab<T, I> copy();

		abstract Tab<T, I> withPosition(int n);

		public abstract int getPosition();

		abstract View createView(Context context, ViewGroup parent);

		public abstract int getTabId();

		public abstract boolean isSelected();

		public abstract Tab<T, I> setSelected(boolean selected);

		public abstract void onSelectedChanged(boolean selected);

		public abstract void refresh();

		public abstract void setData(I data);

		abstract void apply();
	}

}
