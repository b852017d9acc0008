/*
 * A horizontally scrolling tab bar that holds one LinearTabStrip, draws an indicator line under
 * the selected tab and scrolls to keep that tab near the left edge. Tabs pass through wrapTab into
 * ThumbTab, whose selection change calls scrollToTab either at once or after the next layout.
 * scrollToTab stores the position and offset that onDraw reads. Adding or removing a tab clears
 * measured and expanded, so the width check in onMeasure runs again.
 */
package android.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ThumbTabStrip extends HorizontalScrollView implements TabAdapter.TabStripHost {
	private LinearTabStrip tabStrip;

	private boolean autoAnimated = true;
	private boolean shouldExpand;
	private boolean expanded;
	/**
	 * True once onMeasure has run since the last add or remove; ThumbTab waits for a layout while
	 * it is false.
	 */
	private boolean measured;

	private int indicatorHeight;
	private int indicatorColor;
	private int scrollOffset;

	private Paint indicatorPaint;

	private LinearLayout.LayoutParams tabLayoutParams;

	private int lastScrollX = 0;
	/**
	 * Stays -1 until the first scrollToTab, so no indicator is drawn before then.
	 */
	private int selectedPosition = -1;
	private float positionOffset = 0;

	public ThumbTabStrip(Context context) {
		super(context);
		setup();
	}

	public ThumbTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}

	public ThumbTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	private void setup() {
		initData();
		initView();
	}

	private void initData() {
		this.shouldExpand = false;
		this.expanded = false;
		this.measured = false;
	}

	private void initView() {
		// Fill viewport stretches the strip to at least the visible width, and drawing must be
		// enabled for onDraw to run on this container.
		super.setFillViewport(true);
		super.setWillNotDraw(false);

		tabStrip = new LinearTabStrip(getContext());
		tabStrip.setId(android.R.id.tabcontent);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		tabStrip.setGravity(Gravity.CENTER_VERTICAL);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		addView(tabStrip, params);

		// Density-scaled, e.g. at density 2.0, 52 dp becomes 104 px and 3 dp becomes 6 px.
		scrollOffset = toPixels(getContext(), 52);
		indicatorHeight = toPixels(getContext(), 3);
		indicatorColor = 0xFF666666;

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorPaint.setColor(indicatorColor);

		// One instance is set on every tab view when expanding; width 0 with weight 1 splits the
		// width evenly, e.g. three tabs in 360 px get 120 px each.
		tabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
	}

	private int toPixels(Context context, float value) {
		return Math.round(toPixelFloat(context, value));
	}

	private float toPixelFloat(Context context, float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		this.requestLayout();
	}

	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
		this.invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		this.invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		this.indicatorPaint.setColor(indicatorColor);
		this.invalidate();
	}

	public void setAutoAnimated(boolean autoAnimated){
		this.autoAnimated = autoAnimated;
	}

	@Override
	public <T, I> TabAdapter.Tab<T, I> wrapTab(TabAdapter.Tab<T, I> tab) {
		return new ThumbTab(tab);
	}

	@Override
	public <T, I> void addTab(TabAdapter.Tab<T, I> tab, int position) {
		// A new tab changes the total width, so the expand check and the measured state must be
		// redone.
		this.expanded = false;
		this.measured = false;

		tabStrip.addTab(tab, position);
	}

	@Override
	public <T, I> View removeTab(TabAdapter.Tab<T, I> tab) {
		this.expanded = false;
		this.measured = false;

		return tabStrip.removeTab(tab);
	}

	@Override
	public <T, I> View findTabView(TabAdapter.Tab<T, I> tab) {
		return tabStrip.findTabView(tab);
	}

	public void scrollToTab(int position, float positionOffset) {
		if (tabStrip.getTabCount() == 0) {
			return;
		}

		if (position >= 0) {
			this.selectedPosition = position;
			this.positionOffset = positionOffset;

			int offset = 0;
			if (tabStrip.getTabCount() > position) {
				offset = (int) (tabStrip.getTabViewAt(position).getWidth() * positionOffset);
			}

			int newScrollX = tabStrip.getTabViewAt(position).getLeft() + offset;

			// Only the first tab at zero offset skips the margin and stays flush left; e.g. a 100
			// px tab at left 300 with offset 0.5 gives 300 + 50 - 104 = 246. HorizontalScrollView
			// clamps the result to its scroll range.
			if (position > 0 || offset > 0) {
				newScrollX -= scrollOffset;
			}

			if (newScrollX != lastScrollX) {
				lastScrollX = newScrollX;
				scrollTo(newScrollX, 0);
			}

			// Redrawn even without scrolling, since the indicator depends on positionOffset.
			this.invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		this.measured = true;

		// Returning before expanded is set lets the check run on a later measure pass, e.g. after
		// setShouldExpand(true) requests layout.
		if (!shouldExpand || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || expanded) {
			return;
		}

		int tabCount = tabStrip.getTabCount();
		int width = getMeasuredWidth();

		int tabsWidth = 0;

		for (int i = 0; i < tabCount; i++) {
			tabsWidth += tabStrip.getTabViewAt(i).getMeasuredWidth();
		}

		if (tabsWidth <= 0 || width <= 0) {
			return;
		}

		// 如果Tab标题总长度比控件总长度小，那么就动态调整Tab宽度，设置为Adjust模式
		// 否则就采用固定长度的Scrollable模式
		if (tabsWidth <= width) {
			for (int i = 0; i < tabCount; i++) {
				tabStrip.getTabViewAt(i).setLayoutParams(tabLayoutParams);
			}
		}

		// Set even when the tabs do not fit, so a scrollable layout is not rechecked until a tab
		// is added or removed.
		expanded = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int tabCount = tabStrip.getTabCount();

		if (isInEditMode() || tabCount == 0) {
			return;
		}

		// getChildAt returns null for -1 or any index past the last child.
		View selectedTab = tabStrip.getTabViewAt(selectedPosition);
		if (null == selectedTab) {
			return;
		}

		float lineLeft = selectedTab.getLeft();
		float lineRight = selectedTab.getRight();

		final int height = getHeight();
		if (positionOffset > 0.0f && selectedPosition < (tabCount - 1)) {
			View nextTab = tabStrip.getTabViewAt(selectedPosition + 1);

			float nextTabLeft = nextTab.getLeft();
			float nextTabRight = nextTab.getRight();

			// Linear blend toward the next tab, e.g. left 0 and right 100 with the next tab
			// spanning 100 to 250 at offset 0.25 gives 25 to 137.5.
			lineLeft = (positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft);
			lineRight = (positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight);
		}

		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
	}


	class ThumbTab<T extends TabAdapter.TabItem, I extends TabAdapter.TabExtra> extends ForwardingTab<T, I> {
		ThumbTab(TabAdapter.Tab<T, I> tab) {
			super(tab);
		}

		@Override
		public void onSelectedChanged(boolean selected) {
			super.onSelectedChanged(selected);

			scrollToSelected();
		}

		private void scrollToSelected() {
			// With autoAnimated off, only a selection made before measuring scrolls; once
			// measured, selection changes no longer move the strip.
			if (isSelectable() && (autoAnimated || !measured)) {
				if (measured) {
					final int selectedPosition = getPosition();
					scrollToTab(selectedPosition, 0);
				} else {
					getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Removed at once, so the scroll happens on a single layout pass, and
							// the position is read at that point rather than at selection time.
							getViewTreeObserver().removeGlobalOnLayoutListener(this);
							final int selectedPosition = getPosition();
							scrollToTab(selectedPosition, 0);
						}
					});
				}
			}
		}
	}
}
