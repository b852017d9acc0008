/*
 * A TextSwitcher that cycles through a list of strings at a fixed interval, with an optional
 * parallel list of URLs reported when the current text is clicked. Flipping runs only while three
 * flags hold: started (set by start or on attach), window visible, and user present. refresh
 * recomputes this and either posts or cancels the runnables. refreshRunnable shows the text at
 * index and, when there are several texts, schedules advanceRunnable, which moves index forward
 * and posts refreshRunnable again, forming a loop. A broadcast receiver registered while attached
 * clears the user-present flag when the screen turns off and sets it again when the user unlocks.
 */
package com.pridano.edu.admin.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pridano.edu.admin.R;

import java.util.List;

/**
 * Used to flip a series of TextView to animation
 */
public class TimeTextSwitcher extends TextSwitcher {
    /**
     * Milliseconds between flips; the default of 2000 means one flip every 2 seconds.
     */
    private int flipInterval = 2000;
    private boolean autoStart = false;
    private boolean running;
    private boolean started;
    private boolean isVisible;
    private boolean userPresent = true;
    /**
     * Set on detach so that a later re-attach restarts flipping even when autoStart is false.
     */
    private boolean detached = false;
    /**
     * Position in texts, shared by both runnables and the click handler; setStringList, setUrls
     * and every refresh reset it to 0.
     */
    private int index;
    private FlipListener flipListener;
    private List<String> texts;
    private List<String> urls;
    private UrlClickListener urlListener;

    public TimeTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A TextSwitcher needs a factory to create its two child views; the factory is a final
        // field declared further down and assigned only here.
        viewFactory = new TextViewFactory(context);
        setFactory(viewFactory);
    }

    public TimeTextSwitcher(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        getContext().registerReceiver(receiver, filter);

        if (autoStart || detached) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing visibility makes refresh stop the loop and cancel pending callbacks while the
        // view is off screen.
        isVisible = false;
        detached = true;

        getContext().unregisterReceiver(receiver);

        refresh();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        isVisible = visibility == VISIBLE;

        refresh();
    }

    public void setCallback(UrlClickListener urlListener) {
        this.urlListener = urlListener;
    }

    /**
     * @return the number of texts, 0 if there are none.
     */
    private int size() {
        if(texts == null || texts.isEmpty()) {
            return 0;
        }

        return texts.size();
    }

    /**
     * @return true if there are multiple texts.
     */
    private boolean hasMultipleTexts() {
        return size() > 1;
    }

    /**
     * @return true if there are no texts.
     */
    private boolean hasNoTexts() {
        return size() == 0;
    }

    /**
     * Sets the texts to flip between.
     */
    public void setStringList(List<String> texts) {
        index = 0;
        this.texts = texts;
    }

    public void setUrls(List<String> urls) {
        index = 0;
        this.urls = urls;
    }

    /**
     * @param millis flip interval in milliseconds.
     */
    public void setFlipInterval(int millis) {
        flipInterval = millis;
    }

    public void start() {
        started = true;
        refresh();
    }

    public void stop() {
        // Starting again after a stop shows the first text.
        started = false;
        refresh();
    }

    /**
     * @param autoStart true to start flipping when attached to a window.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * @return the text at the given position, or null if there are no texts.
     */
    private String textAt(int i) {
        // There is no bounds check here; index stays in range because advanceRunnable wraps it and
        // the setters and refresh reset it.
        return hasNoTexts() ? null : texts.get(i);
    }

    /**
     * A single text is set without animation, otherwise the switch is animated.
     */
    private void setShowText(int position) {
        String text = textAt(position);
        // setCurrentText replaces the text without animation, while setText runs the switcher's in
        // and out animations.
        if (size() == 1) {
            setCurrentText(text);
        } else {
            setText(text);
        }
    }

    private static class TextViewFactory implements ViewSwitcher.ViewFactory {
        private Context context;

        TextViewFactory(Context context) {
            this.context = context;
        }

        @Override
        public View makeView() {
            TextView textView = new TextView(context);
            // 单行显示，超出省略
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            textView.setTextColor(android.support.v4.content.ContextCompat.getColor(context,
                    R.color.im_palette_primary_text_color));
            textView.setTextSize(13);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            lp.gravity = Gravity.CENTER;
            textView.setLayoutParams(lp);
            return textView;
        }
    }

    public interface UrlClickListener {
        void onUrlClick(String url);
    }

    public interface FlipListener {
        void onFlip(int page);
    }

    private final TextViewFactory viewFactory;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                userPresent = false;
                refresh();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                userPresent = true;
                refresh();
            }
        }
    };

    /**
     * Shows the current text and schedules the next flip.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }

            if (hasNoTexts()) {
                return;
            }

            setShowText(index);

            View mView = getCurrentView();
            if (null != mView) {
                // The handler reads index when the click happens and looks up urls by that
                // position, so urls must line up with texts; if urls has no entry at index, the
                // click reports nothing.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //将点击事件传递出去
                        if (urlListener != null && urls != null && urls.size() > index) {
                            urlListener.onUrlClick(urls.get(index));
                        }
                    }
                });
            }

            // With a single text, no advance is scheduled, so that text stays still until refresh
            // runs again.
            if (hasMultipleTexts()) {
                if (null != flipListener) {
                    flipListener.onFlip(index);
                }
                // This runnable and advanceRunnable post each other in turn; with three texts,
                // index goes 0, 1, 2, 0 and so on.
                postDelayed(advanceRunnable, flipInterval);
            }
        }
    };

    /**
     * Advance to next page in TextSwitcher, or to the first item if we've reached the last
     * one.
     */
    private final Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            index++;
            // If we've reached the last page, wrap back to the first.
            if (index >= size()) {
                index = 0;
            }
            post(refreshRunnable);
        }
    };

    public void setOnFlipListener(FlipListener listener) {
        this.flipListener = listener;
    }

    /**
     * Called by stop(), start(), and handlers for window events.
     */
    private void refresh() {
        // The local value is the wanted state; runnables are posted or removed only when it
        // differs from the field, so repeated start calls never post a second loop.
        boolean running = started && isVisible && userPresent;
        // Every call goes back to the first text, even when the running state does not change.
        this.index = 0;
        if (running != this.running) {
            if (running) {
                post(refreshRunnable);
            } else {
                // Both runnables are removed because either one may be the pending step of the
                // loop.
                removeCallbacks(refreshRunnable);
                removeCallbacks(advanceRunnable);
            }
            this.running = running;
        }
    }
}
