/*
 * Supplies three guide pages, each inflated from its own layout and returned as the page's key
 * object. Only the third page wires its control to the finish listener. Returning POSITION_NONE
 * makes the pager rebuild every page on a data change.
 */
package com.pridano.edu.admin.ui.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;

class GuidePagerAdapter extends PagerAdapter {

	public interface OnGuideFinishListener {
		void onFinish();
	}

	private final Context context;
	private OnGuideFinishListener listener;

	public GuidePagerAdapter(Context context) {
		this.context = context;
	}

	public void setListener(OnGuideFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Must match the cases in instantiateItem. Positions 0 to 2 are the only ones that inflate
		// a view.
		return 3;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reports every page as gone, so notifyDataSetChanged destroys and re-instantiates all
		// pages.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own view, so an identity check is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added, since the key object is that view.
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// layout
		View view = null;
		View tasteView = null;
		switch (position) {
			case 0:
				// Inflated without attaching, because addView below attaches it. Attaching twice
				// would throw.
				view = LayoutInflater.from(context).inflate(R.layout.pager_adapter_guide_1, container, false);
				view.findViewById(R.id.bottom_panel);
				break;
			case 1:
				view = LayoutInflater.from(context).inflate(R.layout.pager_adapter_guide_2, container, false);
				view.findViewById(R.id.bottom_panel);
				break;
			case 2:
				view = LayoutInflater.from(context).inflate(R.layout.pager_adapter_guide_3, container, false);
				view.findViewById(R.id.bottom_panel);
				// Only the last page sets tasteView, so the first two pages get no finish handler.
				tasteView = view.findViewById(R.id.opt_taste);
				break;
		}

		// listener
		if (tasteView != null) {
			tasteView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener is read when the click happens, so a later setListener still
					// takes effect. A null listener ignores the tap.
					if (listener != null) {
						listener.onFinish();
					}
				}
			});
		}
		container.addView(view);
		return view;
	}
}
