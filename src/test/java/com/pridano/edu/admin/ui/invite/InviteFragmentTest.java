/*
 * Drives the invite-parents screen end to end under Robolectric. Each test signs in, opens the
 * Work grid item, taps a class row and then picks a platform in the share picker dialog.
 * openInvite and pickWechat build that common path, and row lays out the class list at a fixed
 * size until the wanted class name appears. Whether a share target counts as installed is set by
 * registering its package with the shadow package manager before the screen opens. The share app's
 * answer comes from running the activity that the screen started next.
 */
package com.pridano.edu.admin.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.social.qq.QQShareCallbackActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.work.WorkGridNav;
import com.pridano.edu.admin.widget.share.ShareDialog;
import com.pridano.edu.admin.widget.share.SharePlatformDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 28: invite parents by sharing a class's invite link. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InviteFragmentTest {

    @Test
    public void choosingAClassOffersTheShareTargetsAndAMissingAppIsReported() throws Exception {
        // No share app package is registered in this test, so WeChat is missing when it is picked.
        // The latest toast is the one that pick produced.
        Activity invite = openInvite();
        pickWechat(invite);

        assertEquals("微信好友未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWechatShareEndsWithWechatsAnswer() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is registered before openInvite, so it is already in place when the pick
        // happens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity invite = openInvite();
        pickWechat(invite);
        Dialog sharing = ShadowDialog.getLatestDialog();
        assertTrue("the sharing dialog shows", sharing instanceof ShareDialog && sharing.isShowing());

        // This brings up the activity the invite screen started next. It must be finishing as soon
        // as it has taken WeChat's answer.
        Activity entry = StandInApp.next(invite);
        assertTrue("WeChat's answer is taken and the entry closes", entry.isFinishing());
        // Idling lets the dismissal and toast queued after the answer take effect before they are
        // checked.
        StandInApp.idleFor(200);

        assertFalse("the sharing dialog is gone", sharing.isShowing());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQQShareReportsQQsAnswerOnce() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Activity invite = openInvite();
        row(invite.findViewById(R.id.recycler_view), "一(1)班").performClick();
        StandInApp.idleFor(200);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.share_platform_list)).getChildAt(2).performClick();
        Dialog sharing = ShadowDialog.getLatestDialog();
        assertTrue("the sharing dialog shows", sharing instanceof ShareDialog && sharing.isShowing());
        // The count taken here lets the later assertion prove that exactly one toast came from
        // QQ's answer, not just that the latest text matches.
        int toasts = ShadowToast.shownToastCount();

        // QQ answers as for a user who backs out; the finished share activity is then destroyed.
        ActivityController<QQShareCallbackActivity> share = Robolectric.buildActivity(
                QQShareCallbackActivity.class, shadowOf(invite).getNextStartedActivity()).setup();
        assertTrue("QQ's answer closes the share activity", share.get().isFinishing());
        // Taking the finished activity through pause, stop and destroy checks that tearing it down
        // does not report the answer a second time.
        share.pause().stop().destroy();
        StandInApp.idleFor(200);

        assertFalse("the sharing dialog is gone", sharing.isShowing());
        assertEquals("QQ's answer is reported once", toasts + 1, ShadowToast.shownToastCount());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs in with the test account, opens the Work grid's invite item and waits until
     * InviteFragment is shown; every test starts from here.
     */
    private static Activity openInvite() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity invite = WorkGridNav.openWorkItem(main, "邀请家长");
        StandInApp.shown(invite, InviteFragment.class);
        return invite;
    }

    /** Taps a class, then WeChat friends in the platform picker. */
    private static void pickWechat(Activity invite) throws InterruptedException {
        row(invite.findViewById(R.id.recycler_view), "一(1)班").performClick();
        StandInApp.idleFor(200);

        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the platform picker shows", picker instanceof SharePlatformDialog && picker.isShowing());
        ViewGroup platforms = picker.findViewById(R.id.share_platform_list);
        assertEquals("WeChat, Moments and QQ are offered", 3, platforms.getChildCount());
        // Child 0 is WeChat friends. Idling 200 ms lets the click's outcome appear, either the
        // missing-app toast or the sharing dialog.
        platforms.getChildAt(0).performClick();
        StandInApp.idleFor(200);
    }

    /**
     * Returns the class row whose class_name text equals text, retrying through idleUntil because
     * the list fills asynchronously. Each attempt measures and lays out the list at 1080 by 4000
     * pixels so its rows exist as children to search. A later matching row replaces an earlier
     * one, and the test fails if no row matches.
     */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        // A one-element array lets the lambda hand the row back, since captured locals must be
        // effectively final.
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
