package com.pridano.edu.admin.ui.zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.webkit.WebkitFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;
import com.pridano.edu.admin.webkit.WebJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 52: upload photos to a campus-circle album, opened by the H5 page's addZone call. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ZoneAddFragmentTest {

    private static Activity openFromThePage() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity web = WorkGridNav.openWorkItem(main, "校园圈");
        StandInApp.shown(web, WebkitFragment.class);
        View webView = web.findViewById(R.id.webkit);
        ((WebJsBridge) shadowOf((android.webkit.WebView) webView).getJavascriptInterface("todo")).addZone("album1");
        // The idle lets addZone start the album screen before next reads it.
        StandInApp.idleFor(200);
        Activity zone = StandInApp.next(web);
        StandInApp.shown(zone, ZoneAddFragment.class);
        return zone;
    }

    private static void upload(Activity zone) throws InterruptedException {
        Toolbar toolbar = zone.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu item by its id, with no need for the toolbar to be
        // drawn.
        toolbar.getMenu().performIdentifierAction(R.id.upload, 0);
        StandInApp.idleFor(200);
    }

    @Test
    public void picturesPickedFromTheGalleryAreUploadedToTheAlbum() throws Exception {
        Activity zone = openFromThePage();
        RecyclerView grid = zone.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // While the grid is empty, position 0 holds the add tile, whose icon_add starts the
        // gallery pick.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon_add).performClick();

        Intent pick = shadowOf(zone).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        // The result carries two URIs in a ClipData, as a multiple selection does. Both are made
        // by WebkitFragmentTest.picture in the screen's cache.
        ClipData clip = ClipData.newRawUri("a", com.pridano.edu.admin.ui.webkit.WebkitFragmentTest.picture(zone, "a.png"));
        clip.addItem(new ClipData.Item(com.pridano.edu.admin.ui.webkit.WebkitFragmentTest.picture(zone, "b.png")));
        picked.setClipData(clip);
        shadowOf(zone).receiveResult(pick, Activity.RESULT_OK, picked);
        StandInApp.idleFor(200);
        assertEquals("two pictures and the add tile", 3, grid.getAdapter().getItemCount());

        upload(zone);
        // The upload finishes asynchronously, so the toast text is checked inside a wait.
        StandInApp.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadingWithoutPicturesAsksForSome() throws Exception {
        Activity zone = openFromThePage();
        upload(zone);
        // There is no wait here: the empty check shows its toast as soon as the upload action
        // runs.
        assertEquals(zone.getString(R.string.zone_please_add), ShadowToast.getTextOfLatestToast());
    }
}
