/*
 * A carousel layout built around a ViewPager: the constructor reads the XML flags, builds the
 * pager with a BannerAdapter and a ScalePageTransformer, and starts the auto-advance timer.
 * setData then hands over the items and a PageFactory. The adapter asks the factory for one view
 * per page and folds pager positions onto item indices with modulo, so infinite mode can report
 * Integer.MAX_VALUE pages and start mid-range. Auto-advance is a single Handler task that re-posts
 * itself and is cancelled by touches, detaching and stopLoop. An optional PageIndicator follows
 * page changes by real item index.
 */
package com.pridano.edu.admin.ui.pychological.main.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pridano.edu.admin.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView<T> extends RelativeLayout {

    private boolean infinite;
    private boolean loop;
    private boolean padded;
    private long loopInterval;
    private ViewPager viewPager;

    private Context context;
    private PageIndicator indicator;
    private BannerAdapter adapter;
    private List<T> items = new ArrayList<>();

    private boolean touching = false;
    private Handler handler = new Handler();
    private int pageLimit = 3;
    private Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // 1. the state is not touching
            // 2. loop task is enabled
            if (loop && !touching) {
                // In finite mode ViewPager clamps an index past the end, so the last page stays
                // put; in infinite mode the pager keeps moving forward.
                int nextPosition = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(nextPosition, true);

                // Re-posting from inside the task keeps the chain alive; a run with loop off or a
                // touch in progress ends it.
                startLoop();
            }
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // 1. the state is touching
                    touching = true;
                    // 2. stop the loop task
                    stopLoop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    // Lifting the finger restarts the timer from a full interval.
                    startLoop();
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the ViewPager, so swiping still works.
            return false;
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Read before init, which uses infinite, padded and loop.
        readAttributes(context, attrs);
        init();
        // indicator is still null here, so this only matters when setIndicator calls it later.
        attachIndicator();
    }

    /**
     * Read the view's attributes from the {@code context}.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // Values are read by index into R.styleable.BannerView, so these indices must match its
        // attribute order. The interval is a postDelayed delay in milliseconds, 10000 by default.
        infinite = a.getBoolean(1, false);
        loop = a.getBoolean(2, false);
        padded = a.getBoolean(3, false);
        loopInterval = a.getInteger(0, 10000);

        a.recycle();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        viewPager = new ViewPager(context);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(viewPager);

        // Starts with the attribute's infinite flag; setData later overrides it from the item
        // count.
        adapter = new BannerAdapter(context, infinite);
        viewPager.setAdapter(adapter);

        viewPager.setPageTransformer(true, new ScalePageTransformer(viewPager));
        viewPager.setOnTouchListener(touchListener);
        viewPager.setOffscreenPageLimit(pageLimit);

        setPadded(padded, 10);
        startLoop();
    }

    /**
     * Attach the indicator to the view if you choose to use one.
     */
    private void attachIndicator() {
        if (indicator != null) {
            indicator.attachTo(this);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the pager position back to a dot: with 4 items, position 1073741821
                    // selects dot 1.
                    indicator.setCurrentItem(position % adapter.getRealCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Set the page click listener, called back when a page is clicked.
     */
    public void setOnPageClickListener(OnPageClickListener listener) {
        adapter.setOnPageClickListener(listener);
    }

    /**
     * Set the {@code indicator} to attach to the view.
     */
    public void setIndicator(PageIndicator indicator) {
        this.indicator = indicator;
        attachIndicator();
    }

    /**
     * Set if the view is padded; when it is not, {@code pageMargin} (in dp) is used as the pager's side margins.
     */
    public void setPadded(boolean padded, int pageMargin) {
        this.padded = padded;
        // Padded mode turns clipping off so children can draw outside their bounds. Unpadded mode
        // clips and insets the pager by pageMargin on each side.
        this.setClipChildren(!this.padded);

        if (!padded) {
            // The cast holds because addView has already replaced the plain LayoutParams with
            // RelativeLayout's own, which carry margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            layoutParams.leftMargin = dpToPx(pageMargin);
            layoutParams.rightMargin = dpToPx(pageMargin);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public void startLoop() {
        // Clearing every pending post first leaves at most one loopTask queued, however often this
        // runs.
        handler.removeCallbacksAndMessages(null);
        if (this.loop) {
            handler.postDelayed(loopTask, loopInterval);
        }
    }

    public void stopLoop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setLoop(boolean loop) {
        // Only changes the flag. Turning it on takes effect at the next startLoop, and turning it
        // off ends the chain at the next run.
        this.loop = loop;
    }

    /**
     * Set data and factory for generate views.
     */
    public void setData(List<T> items, PageFactory<T> pageFactory) {
        this.items = items;
        // An empty list or a single item turns infinite mode off, and any other size turns it on,
        // overriding the attribute. An empty list leaves the pager with no pages.
        adapter.setInfinite(items.size() > 1);
        // The factory and the infinite flag must be set before setItems, whose
        // notifyDataSetChanged rebuilds pages through createPage.
        adapter.setPageFactory(pageFactory);
        adapter.setItems(this.items);
        // getStartPosition throws on an empty list, so the jump is skipped then.
        if (!items.isEmpty()) {
            viewPager.setCurrentItem(adapter.getStartPosition(), true);
        }
    }

    public static class BannerAdapter<T> extends PagerAdapter {

        private List<T> items;
        private PageFactory<T> pageFactory;
        private OnPageClickListener pageClickListener;
        private boolean infinite;
        private boolean notifying = false;

        public BannerAdapter(Context context, boolean infinite) {
            this.infinite = infinite;
        }

        public void setInfinite(boolean infinite) {
            this.infinite = infinite;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPage(container, position);
            container.addView(view);
            return view;
        }

        private View createPage(ViewGroup container, final int position) {
            View view = pageFactory.createView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(">>getView", ">>getView");
                    if (pageClickListener != null)
                        pageClickListener.onPageClick(position % getRealCount());
                }
            });

            // Modulo maps the virtual position to an item index; for example, position 9 with 4
            // items binds item 1. bind runs after the click listener is set, so a factory that
            // sets its own listener on the view replaces this one.
            pageFactory.bind(
                    position % getRealCount(),
                    items.get(position % getRealCount()),
                    view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return infinite ? Integer.MAX_VALUE : getRealCount();
        }

        int getRealCount() {
            return items == null ? 0 : items.size();
        }

        int getStartPosition() {
            if (getRealCount() == 0) {
                throw new IllegalArgumentException();
            }

            // Starts mid-range so the user can swipe far in both directions, rounded down to a
            // multiple of the count so it lands on item 0. MAX_VALUE / 2 is 1073741823, and with 4
            // items subtracting the remainder 3 gives 1073741820.
            return infinite ? Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % getRealCount() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void setItems(List<T> items) {
            this.items = items;
            // While notifying, getItemPosition answers POSITION_NONE, so the pager drops and
            // recreates every live page with the new items instead of keeping stale views.
            notifying = true;
            notifyDataSetChanged();
            notifying = false;
        }

        @Override
        public int getItemPosition(Object object) {
            if (notifying)
                return POSITION_NONE;
            return super.getItemPosition(object);
        }

        public void setPageFactory(PageFactory<T> pageFactory) {
            this.pageFactory = pageFactory;
        }

        void setOnPageClickListener(OnPageClickListener listener) {
            this.pageClickListener = listener;
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates: 10 dp at density 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public interface OnPageClickListener {

        /**
         * Receives the real item index, not the pager position.
         */
        void onPageClick(int position);
    }
}
