/*
 * Slides a floating action button down out of view while nested content scrolls forward, and
 * slides it back when the content scrolls back. onNestedScroll picks hide or show from the sign of
 * the consumed vertical scroll and the button's visibility. On API 14 and up hideFab and showFab
 * animate translationY; below that they use the button's own hide and show. The animating flag is
 * shared by hideFab and its animation listener.
 */
package android.ui.design.widget;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
	/**
	 * Shared by every instance of this behavior.
	 */
	private static final Interpolator interpolator = new FastOutSlowInInterpolator();
	private boolean animating = false;

	public ScrollAwareFABBehavior() {
	}

	/**
	 * CoordinatorLayout uses this signature when the behavior is named in a layout.
	 */
	public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
			View directTargetChild, View target, int nestedScrollAxes) {
		// Equality means only a purely vertical scroll is claimed here; any other combination of
		// axes is left to the superclass.
		return (nestedScrollAxes == View.SCROLL_AXIS_VERTICAL)
				|| super.onStartNestedScroll(coordinatorLayout, child, directTargetChild,
						target, nestedScrollAxes);
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout,
			FloatingActionButton child, View target, int dxConsumed,
			int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed,
				dyConsumed, dxUnconsumed, dyUnconsumed);

		// The button stays VISIBLE until the hide animation ends, so this branch keeps firing
		// during the slide and relies on the animating guard.
		if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
			hideFab(child);
		} else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
			showFab(child);
		}
	}

	private void hideFab(FloatingActionButton fab) {
		if (Build.VERSION.SDK_INT >= 14) {
			// animating is set in onAnimationStart and cleared in onAnimationCancel and onAnimationEnd. While it is true, further hide
			// requests are dropped.
			if (!animating) {
				// Moving by height plus bottom margin clears the button completely, e.g. a 56 px
				// button with a 16 px margin moves 72 px down.
				ViewCompat.animate(fab)
						.translationY(fab.getHeight() + getBottomMargin(fab))
						.setInterpolator(interpolator)
						.withLayer()
						.setListener(new ViewPropertyAnimatorListener() {
							@Override
							public void onAnimationStart(View view) {
								animating = true;
							}

							@Override
							public void onAnimationCancel(View view) {
								animating = false;
							}

							@Override
							public void onAnimationEnd(View view) {
								animating = false;
								view.setVisibility(View.GONE);
							}
						}).start();
			}
		} else {
			fab.hide();
		}
	}

	private void showFab(FloatingActionButton fab) {
		if (Build.VERSION.SDK_INT >= 14) {
			// The hide listener left the view GONE, so it is made visible first; the null listener
			// means the end of this animation changes neither visibility nor animating.
			fab.setVisibility(View.VISIBLE);
			ViewCompat.animate(fab)
					.translationY(0)
					.setInterpolator(interpolator)
					.withLayer()
					.setListener((ViewPropertyAnimatorListener) null).start();
		} else {
			fab.show();
		}
	}

	private int getBottomMargin(View v) {
		int bottomMargin;
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
		} else {
			// Layout params without margins count as a zero margin.
			bottomMargin = 0;
		}
		return bottomMargin;
	}
}
