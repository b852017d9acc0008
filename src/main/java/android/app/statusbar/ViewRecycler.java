/*
 * Pools detached views by integer view type so they can be reused. recycle appends a view to its
 * type's list, obtain takes out the oldest one, and clear drops every pool.
 */
package android.app.statusbar;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ViewRecycler {
	private final Map<String, List<View>> viewCache = new HashMap<>();

	private String getViewTypeKey(final int viewType) {
		// For example, view type 3 gives the key "view_type_3".
		return String.format(Locale.getDefault(), "view_type_%1$s", viewType);
	}

	public <V extends View> V obtain(final int viewType) {
		final String viewTypeKey = getViewTypeKey(viewType);
		List<View> viewList = viewCache.get(viewTypeKey);
		if (viewList == null) {
			viewList = new ArrayList<>();
			viewCache.put(viewTypeKey, viewList);
		}
		// An empty pool yields null, so the caller must create the view. The cast is unchecked, so
		// callers must keep one view class per view type.
		V view = null;
		if (!viewList.isEmpty()) {
			view = (V) viewList.remove(0);
		}
		return view;
	}

	public void recycle(final int viewType, final View view) {
		final String viewTypeKey = getViewTypeKey(viewType);
		List<View> viewList = viewCache.get(viewTypeKey);
		if (viewList == null) {
			viewList = new ArrayList<>();
			viewCache.put(viewTypeKey, viewList);
		}
		viewList.add(view);
	}

	public void clear() {
		viewCache.clear();
	}
}
