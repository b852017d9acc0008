/*
 * Walks one forced update from the Mine tab to the installer. It waits for the version row to show
 * its new tag, clicks the row to get UpdateVersionDialog and confirms it. It then checks that
 * exactly one DownloadManager request for the server's latest APK was queued. Next it plays the
 * device's part by writing the file and broadcasting completion, and finally reads the installer
 * intent's Uri back to the written bytes. The steps must run in this order: the request has to
 * exist before its destination can be written, and the broadcast must come after the file is on
 * disk.
 */
package com.pridano.edu.admin.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.mine.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 8: the Mine tab's version check and row, the update dialog, the download request and, once
 * the device's DownloadManager reports the file, the package installer's intent.
 */
@RunWith(AppTestRunner.class)
public class UpdateVersionDialogTest {

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = MineTab.open("13800000001", "123456");
        Context app = main.getApplicationContext();
        // the version check answers apart from the profile
        StandInApp.idleUntil(() -> MineTab.row(main, MineTab.VERSION) != null
                && MineTab.row(main, MineTab.VERSION).findViewById(R.id.tag_new).getVisibility() == View.VISIBLE);
        View versionRow = MineTab.row(main, MineTab.VERSION);
        assertEquals("the row marks a new version", View.VISIBLE, versionRow.findViewById(R.id.tag_new).getVisibility());

        versionRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateVersionDialog);
        assertEquals("a forced update can't be closed", View.GONE, dialog.findViewById(R.id.image_close).getVisibility());
        dialog.findViewById(R.id.positive).performClick();

        String url = StandInApp.server().getBaseUrl() + "/files/app-latest.apk";
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // getRequestCount counts every enqueue, so exactly one means the dialog's positive button
        // queued a single download and did not repeat it.
        assertEquals("the download was asked for", 1, shadowOf(downloads).getRequestCount());
        // Download ids are given out by the DownloadManager shadow, not by this test, so the loop
        // scans upward from 0 to the first id that has a request. The count assertion above makes
        // sure that such an id exists and the loop ends.
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());

        // The device's part: DownloadManager writes the file and broadcasts that it is complete.
        File apk = new File(shadowOf(request).getDestination().getPath());
        // FileOutputStream fails when the parent directory is missing, so the destination's
        // folders are created first.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The same four bytes are compared after reading through the installer's Uri, which
            // proves that the Uri points at this very file.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        // The extra carries the id found above, so a receiver that matches completions by download
        // id recognises its own download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Gives the main looper time to handle the broadcast before the started activity is read.
        StandInApp.idleFor(200);

        Intent install = shadowOf(main).getNextStartedActivity();
        assertNotNull("the installer is started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // left open: closing the provider's descriptor needs java.io opened to Robolectric on JDK 17
        java.io.InputStream in = app.getContentResolver().openInputStream(install.getData());
        assertArrayEquals("the installer's Uri opens the downloaded file", new byte[]{'P', 'K', 3, 4}, okio.Okio.buffer(okio.Okio.source(in)).readByteArray());
    }
}
