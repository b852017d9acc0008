/*
 * Checks the home tab's conversation list. An IM push without a sender must leave the list
 * unchanged, and deleting a conversation through its swipe menu must remove it both now and after
 * the server's history reloads. Tapping the system notice conversation must open the notice
 * screen. names lays the list out and reads each bound row's name, and row turns a name into its
 * row view by using the same positions.
 */
package com.pridano.edu.admin.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.receiver.notify.NotifyFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 9: the conversation and notice list on the home tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IndexNoticeFragmentTest {

    /**
     * Lays the list out at 1080 by 1920 pixels, then returns one entry per adapter item in adapter
     * order. An item with no bound view holder gives null, so a position in this list is always an
     * adapter position.
     */
    static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The name view comes from the IM library's R, not the app's.
            out.add(row == null ? null : ((TextView) row.itemView.findViewById(android.im.app.R.id.name)).getText().toString());
        }
        return out;
    }

    /**
     * Finds the row by its index in names; the assertion message lists every name to show why a
     * lookup failed.
     */
    static View row(RecyclerView list, String name) {
        List<String> names = names(list);
        assertTrue(name + " is listed in " + names, names.contains(name));
        return list.findViewHolderForAdapterPosition(names.indexOf(name)).itemView;
    }

    @Test
    public void listsConversationsDeletesOneAndOpensTheNotices() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        IndexNoticeFragment home = StandInApp.shown(main, IndexNoticeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // The notice conversation arrives with the loaded history, so the test waits until it is
        // listed before taking the count and the names.
        StandInApp.idleUntil(() -> names(list).contains("通知"));
        int count = list.getAdapter().getItemCount();
        List<String> names = names(list);
        assertTrue(names.toString(), names.contains("王芳") && names.contains("通知") && names.contains("一(1)班家长群"));

        // an IM push without a sender is dropped, the list stays as it was
        main.sendBroadcast(new android.content.Intent("android.push.action.SILENT").setPackage(main.getPackageName())
                .putExtra("messageId", "m1").putExtra("appId", "edu-admin-push-test")
                .putExtra("content", "{\"extParams\":{\"action\":600,\"imMessage\":{\"msg\":\"无名消息\"}}}"));
        // After 300 ms the list must equal the earlier snapshot, with the same names in the same
        // order.
        StandInApp.idleFor(300);
        assertEquals(names, names(list));

        // swipe menu "delete" on 王芳's conversation: gone here and from the next list of the server
        row(list, "王芳").findViewById(android.im.app.R.id.menu_delete).performClick();
        // The delete removes the row from the adapter, so the item count is one less than before.
        StandInApp.idleFor(500);
        assertFalse(names(list).contains("王芳"));
        // A new history request refills the list from the server, so the count minus one also
        // shows that the server kept the deletion.
        com.pridano.edu.admin.event.EventActions.sendMessageHistory(main);
        StandInApp.idleFor(1000);
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertFalse(names(list).contains("王芳"));

        // the system notice conversation opens the notice screen through its app link
        row(list, "通知").findViewById(android.im.app.R.id.content).performClick();
        // The notice conversation opens its screen through an app link, which starts a new
        // activity from main.
        Activity notify = StandInApp.next(main);
        assertNotNull(StandInApp.shown(notify, NotifyFragment.class));
    }
}
