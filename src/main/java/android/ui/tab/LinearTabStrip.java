/*
 * A LinearLayout that keeps a list of tabs alongside the child views those tabs build, used
 * directly as a tab strip host or inside ThumbTabStrip. addTab asks the tab for its view, wires a
 * click listener and inserts both at the given position. removeTab and findTabView look the child
 * up by the tab's own position, so tab positions are expected to match child indexes.
 */
package android.ui.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class LinearTabStrip extends LinearLayout implements TabAdapter.TabStripHost {
	private final ArrayList<TabAdapter.Tab<?,?>> tabs = new ArrayList<TabAdapter.Tab<?,?>>();

	public LinearTabStrip(Context context) {
		super(context);
		setup();
	}

	public LinearTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	@TargetApi(11)
	public LinearTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}

	@TargetApi(21)
	public LinearTabStrip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setup();
	}

	private void setup() {
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		final LayoutParams params;
		// Used by addView when a tab view has no layout params, so every such tab gets weight 1
		// and shares leftover space along the orientation equally.
		if(getOrientation() == HORIZONTAL)
		{
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
		}
		else if(getOrientation() == VERTICAL)
		{
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.weight = 1;
		}
		else{
			params = super.generateDefaultLayoutParams();
		}
		return params;
	}

	@Override
	public <T, I> TabAdapter.Tab<T, I> wrapTab(TabAdapter.Tab<T, I> tab) {
		// Tabs are stored as given; no wrapper is added here.
		return tab;
	}

	@Override
	public <T, I> void addTab(TabAdapter.Tab<T, I> tab, int position) {
		View view = createTabView(tab);
		if (null != view) {
			addView(view, position);
		}

		// The tab is listed even when it produced no view, so getTabCount counts tabs rather than
		// children.
		tabs.add(position, tab);
	}

	private <T, I> View createTabView(TabAdapter.Tab<T, I> tab) {
		View view = null;
		if (null != tab) {
			view = tab.createView(getContext(), this);
			if(null != view)
				view.setOnClickListener(new TabClickListener(tab));
		}

		return view;
	}

	@Override
	public <T, I> View removeTab(TabAdapter.Tab<T, I> tab) {
		View view = getChildAt(tab.getPosition());
		removeView(view);
		tabs.remove(tab.getPosition());
		return view;
	}

	@Override
	public <T, I> View findTabView(TabAdapter.Tab<T, I> tab) {
		return getTabViewAt(tab.getPosition());
	}

	public View getTabViewAt(int index) {
		// Returns null for an index out of range, as getChildAt does.
		return getChildAt(index);
	}

	public int getTabCount() {
		return tabs.size();
	}

}
