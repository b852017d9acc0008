/*
 * Opens the quality-evaluation to-do list from the work grid and taps an item. It then reads the
 * intent the screen started instead of following it. That intent must name a fragment class ending
 * in WebkitFragment. Its fragment_args bundle must carry a visit_url ending in the quality page's
 * path.
 */
package com.pridano.edu.admin.ui.receiver.quality;

import static com.pridano.edu.admin.ui.work.WorkFragmentTest.openWorkTab;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.row;
import static com.pridano.edu.admin.ui.work.WorkFragmentTest.tapWorkItem;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 19: quality-evaluation to-dos; an action opens its H5 page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class QualityFragmentTest {

    @Test
    public void aQualityToDoOpensItsPage() throws Exception {
        MainActivity main = openWorkTab("13800000002", "abc123");
        Activity quality = tapWorkItem(main, "综合素质");
        StandInApp.idleUntil(() -> row(quality, "敬老院") != null);
        row(quality, "敬老院").performClick();
        // A short idle lets the click's start request reach Robolectric's record of started
        // activities.
        StandInApp.idleFor(300);
        // getNextStartedActivity returns and removes the next recorded intent; Robolectric records
        // it without launching the web page.
        android.content.Intent page = org.robolectric.Shadows.shadowOf(quality).getNextStartedActivity();
        assertTrue(page.getStringExtra("fragment_clazz").endsWith("WebkitFragment"));
        // Only the path's end is compared, so the check holds whatever host the app builds the url
        // from.
        assertTrue(page.getBundleExtra("fragment_args").getString("visit_url").endsWith("/files/quality.html"));
    }
}
