package com.pridano.edu.admin.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;
import com.pridano.edu.admin.widget.share.SharePlatformDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 28: invite parents by sharing a class's invite link. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InviteFragmentTest {

    @Test
    public void choosingAClassOffersTheShareTargetsAndAMissingAppIsReported() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity invite = WorkGridNav.openWorkItem(main, "邀请家长");
        StandInApp.shown(invite, InviteFragment.class);
        RecyclerView list = invite.findViewById(R.id.recycler_view);

        View row = row(list, "一(1)班");
        row.performClick();
        StandInApp.idleFor(200);

        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the platform picker shows", picker instanceof SharePlatformDialog && picker.isShowing());
        ViewGroup platforms = picker.findViewById(R.id.share_platform_list);
        assertEquals("WeChat, Moments and QQ are offered", 3, platforms.getChildCount());
        platforms.getChildAt(0).performClick();
        StandInApp.idleFor(200);

        assertEquals("微信好友未安装", ShadowToast.getTextOfLatestToast());
    }

    private static View row(RecyclerView list, String text) throws InterruptedException {
        View[] found = new View[1];
        StandInApp.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.class_name);
                if (name != null && text.contentEquals(name.getText())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        assertTrue("the list shows " + text, found[0] != null);
        return found[0];
    }
}
