/*
 * Hosts a full-screen, three-page guide. The status and navigation bars are made transparent and
 * the layout extends under the navigation bar. The pager adapter calls finishListener when the
 * last page's control is tapped, which finishes the host activity. The back key is swallowed, so
 * that control is the way out.
 */
package com.pridano.edu.admin.ui.guide;

import android.app.util.NavBarUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;

public class GuideFragment extends BaseFragment {

	private GuidePagerAdapter pagerAdapter;

	@BindView(R.id.coordinator) CoordinatorLayout coordinator;
	@BindView(R.id.view_pager) ViewPager viewPager;

	private GuidePagerAdapter.OnGuideFinishListener finishListener = new GuidePagerAdapter.OnGuideFinishListener() {
		@Override
		public void onFinish() {
			getActivity().finish();
		}
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guide;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Colour 0 is fully transparent, matching the transparent navigation bar set next.
		coordinator.setStatusBarBackgroundColor(0);
		NavBarUtils.setNavigationBarColor(getContext(), getActivity().getWindow(), Color.TRANSPARENT);
		NavBarUtils.setLayoutHideNavigation(getContext(), coordinator);
		pagerAdapter = new GuidePagerAdapter(getContext());
		// The listener must be set before the adapter is attached, so that the page views pick it
		// up when they are clicked.
		pagerAdapter.setListener(finishListener);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Returning true claims the back key, so the guide is not dismissed by it.
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
