/*
 * Checks ChatRepository's two reads of the conversation list. syncMessages fetches the list from
 * the server into a Recorder. loadMessages then reads back what the sync kept locally, through a
 * NetworkJsonEncoder callback. The test compares the sender lists of both reads, so the local
 * order of conversations must match the order the server gave.
 */
package android.im.repository.chat;

import static com.pridano.edu.admin.StandInApp.Recorder.SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.edu.admin.sso.domain.User;
import android.im.repository.domain.Message;
import android.network.http.NetworkJsonEncoder;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.StandInApp.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The conversation list: fetched from the stand-in IM server, kept locally, read back. */
@RunWith(AppTestRunner.class)
public class ChatRepositoryTest {

    @Test
    public void syncedConversationsAreParsedAndLoadLocallyAfterwards() throws Exception {
        Context context = StandInApp.start();
        User user = StandInApp.signIn("13800000002", "abc123");
        ChatRepository chat = ChatRepository.getInstance(context);

        Recorder<ListEntity<Message>> sync = new Recorder<>();
        chat.syncMessages("test", user.userID, "sch1", sync);
        ListEntity<Message> entity = sync.await(SUCCESS).entity;
        assertTrue(entity.isOK());
        List<String> synced = senders(entity.result);
        // Both the single-user conversation and the group conversation must be among the senders;
        // the sender list itself is the failure message.
        assertTrue(synced.toString(), synced.contains("t1") && synced.contains("grp-c11"));
        // The profile name is read from the entry at the same index as sender t1, which checks
        // that the nested profile object was parsed and not only the sender.
        assertEquals("王芳", entity.result.get(synced.indexOf("t1")).profile.name);

        final List<List<Message>> loaded = new ArrayList<>();
        chat.loadMessages("test", user.userID, "sch1", new NetworkJsonEncoder.Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                loaded.add(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        // The callback fills loaded later, on the main looper; idleUntil runs that looper for up
        // to 10 s, and get(0) fails if nothing arrived in that time.
        StandInApp.idleUntil(() -> !loaded.isEmpty());
        assertEquals(synced, senders(loaded.get(0)));
    }

    private static List<String> senders(List<Message> messages) {
        List<String> senders = new ArrayList<>();
        for (Message message : messages) {
            senders.add(message.sender);
        }
        return senders;
    }
}
