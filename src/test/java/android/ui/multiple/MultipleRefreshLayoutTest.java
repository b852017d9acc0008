/*
 * Exercises MultipleRefreshLayout as it sits in the access-control fragment layout, hosted in a
 * bare AppCompatActivity. It checks three things: switching between the loading, empty, error and
 * content views, pull-down refresh, and drag-up load-more. setUp climbs from the recycler view to
 * the layout's direct child, so visibility checks look at the view the layout toggles. Gestures
 * are touch events sent straight to dispatchTouchEvent, and the main looper is then idled so that
 * work posted by the gesture runs. The static drag is public so that other screen tests can pull
 * their real lists.
 */
package android.ui.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The list screens' states, pull-to-refresh and load-more, in a screen layout of the app. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MultipleRefreshLayoutTest {

    private MultipleRefreshLayout layout;
    /**
     * The layout's direct child that holds the recycler view; the state methods show and hide this
     * child, as the assertions check.
     */
    private View content;

    @Before
    public void setUp() throws Exception {
        // setup() runs the activity through create, start and resume, so it has a window before
        // the inflated layout is attached.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_access_control, null);
        activity.setContentView(root);
        // 100 ms means two 50 ms looper steps, so posts made while inflating and attaching run
        // before the views are looked up.
        StandInApp.idleFor(100);
        layout = root.findViewById(R.id.multiple_refresh_layout);
        content = root.findViewById(R.id.recycler_view);
        // Walks up until the parent is the layout, so content ends as the layout's direct child.
        // If the list is already a direct child, content stays the list itself.
        while (content.getParent() != layout) {
            content = (View) content.getParent();
        }
    }

    @Test
    public void eachStateShowsItsOwnView() {
        // With false, loading replaces the content, unlike showLoading(true) further down, which
        // keeps the content visible under an overlay.
        layout.showLoading(false);
        assertEquals(View.VISIBLE, layout.getLoadingView().getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        layout.hideLoading();
        layout.showEmpty();
        assertTrue(layout.isEmpty());
        assertEquals(View.VISIBLE, layout.getEmptyView().getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // Only the error view is checked here, right after the empty state; whether the empty view
        // was hidden is not asserted.
        layout.showError();
        assertTrue(layout.isError());
        assertEquals(View.VISIBLE, layout.getErrorView().getVisibility());

        // showContent has to undo the error state: the content is shown again and the error view
        // is gone.
        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, layout.getErrorView().getVisibility());

        layout.showLoading(true);
        assertEquals("an overlay keeps the content", View.VISIBLE, content.getVisibility());
    }

    @Test
    public void pullingDownRefreshesOnlyWhenEnabled() throws Exception {
        // A mutable counter that the method reference can capture; it counts listener calls.
        AtomicInteger refreshes = new AtomicInteger();
        layout.setOnRefreshListener(refreshes::incrementAndGet);

        // 10 to 600 is a 590 px downward pull, in ten moves of 59 px.
        drag(10, 600);
        assertEquals(1, refreshes.get());
        assertTrue(layout.isRefreshing());
        // The listener only counts, so the refresh state is ended here by hand.
        layout.finishRefresh();
        assertFalse(layout.isRefreshing());

        layout.setEnabled(false);
        drag(10, 600);
        assertEquals("a disabled layout does not refresh", 1, refreshes.get());
    }

    @Test
    public void draggingUpAtTheEndLoadsMoreOnlyWhenEnabled() throws Exception {
        drag(600, 100);
        assertFalse(layout.isLoadingMore());

        layout.setLoadMoreEnabled(true);
        drag(600, 100);
        assertTrue(layout.isLoadingMore());
        layout.finishLoadMore();
        assertFalse(layout.isLoadingMore());
    }

    /**
     * Adds 100 ms of looper time after the gesture so that callbacks it posted run before the
     * asserts.
     */
    private void drag(float fromY, float toY) throws InterruptedException {
        drag(layout, fromY, toY);
        StandInApp.idleFor(100);
    }

    /** A finger put down at fromY, moved to toY in ten steps and lifted, with nothing run in between. */
    public static void drag(MultipleRefreshLayout layout, float fromY, float toY) {
        // Every event carries this down time as the gesture start. Moves come 10 ms apart, up to
        // +100, and the lift comes at +120, with x fixed at 100.
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i lands at fromY + (toY - fromY) * i / 10. For 10 to 600, i = 1 gives 69 and i
            // = 10 gives 600, so the last move already reaches toY before the lift.
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Nothing runs on the looper between events, so the layout sees one uninterrupted gesture;
        // callers idle afterwards.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
