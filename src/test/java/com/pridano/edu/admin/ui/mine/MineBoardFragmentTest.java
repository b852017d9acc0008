/*
 * Changes the avatar through the profile board and checks that the server keeps it. After MineTab
 * opens the tab, the test taps the avatar row and opens the board. It then picks the album in the
 * dialog and answers the resulting pick intent with a JPEG written to the cache directory. It
 * waits for the loading state to end, and pressing back yields the HeadImage the board returns.
 * That image is compared with the avatar the server reports.
 */
package com.pridano.edu.admin.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.HeadImage;
import android.edu.admin.business.domain.Mine;
import android.net.Uri;
import android.network.resty.domain.ResultEntity;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Job 7: the Mine tab shows the profile; its board changes the avatar with a picture from the album. */
@RunWith(AppTestRunner.class)
public class MineBoardFragmentTest {

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        MainActivity main = MineTab.open("13800000003", "psy2019");
        Context app = main.getApplicationContext();
        assertEquals("张伟", ((TextView) MineTab.row(main, MineTab.AVATAR).findViewById(R.id.name)).getText().toString());

        MineTab.click(main, MineTab.AVATAR);
        Activity board = StandInApp.next(main);
        StandInApp.shown(board, MineBoardFragment.class);
        RecyclerView list = board.findViewById(R.id.mine_board_rv);
        // Laying out at 360 by 1000 binds position 1, the avatar row, so
        // findViewHolderForAdapterPosition can return its holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 1000);
        RecyclerView.ViewHolder avatar = list.findViewHolderForAdapterPosition(1);
        assertNotNull("the board's avatar row", avatar);
        avatar.itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_album).performClick();

        // The album app is the device's: it hands back the picked picture's Uri.
        Intent pick = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "album.jpg");
        // A real 400 by 300 JPEG is written so the picked file can be read as an image.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // receiveResult delivers the pick result to the board as the album app's answer would.
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        MultipleRefreshLayout uploading = board.findViewById(R.id.multiple_refresh_layout);
        // Loading must already be on right after the result arrives.
        assertTrue("the upload started", uploading.isLoading());
        StandInApp.idleUntil(() -> !uploading.isLoading());

        // Back finishes the board, and its result intent carries head_image for the caller.
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(board.isFinishing());
        HeadImage uploaded = (HeadImage) shadowOf(board).getResultIntent().getSerializableExtra("head_image");
        StandInApp.finished(main, board);

        StandInApp.Recorder<ResultEntity<Mine>> mine = new StandInApp.Recorder<>();
        ApiRepository.getInstance(app).getMine("check", true, mine);
        // The avatar name the server reports must equal the one the board returned.
        assertEquals(uploaded.headImage, mine.await(StandInApp.Recorder.SUCCESS).entity.result.headImage);
    }
}
