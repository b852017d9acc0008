/*
 * Tests changing the password from the Mine tab. openFromMine signs in, clicks the Mine list's
 * PASSWORD row and checks that the next activity shows ModifyPasswordFragment. submit fills the
 * old, new and confirm fields and clicks confirm. The test first sends a wrong old password and
 * expects the server's error toast with the screen still open. It then sends the right one, waits
 * for the screen to finish, and signs in with the new password to show the change was stored.
 */
package com.pridano.edu.admin.ui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.mine.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 4: change the password from the Mine tab; the server checks the old one. */
@RunWith(AppTestRunner.class)
public class ModifyPasswordFragmentTest {

    private static Activity openFromMine(String phone, String password) throws Exception {
        MainActivity main = MineTab.open(phone, password);
        MineTab.click(main, MineTab.PASSWORD);
        Activity screen = StandInApp.next(main);
        StandInApp.shown(screen, ModifyPasswordFragment.class);
        return screen;
    }

    private static void submit(Activity screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.text_input_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.text_input_new_password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.text_input_confirm_new_password)).setText(confirm);
        screen.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        Activity screen = openFromMine("13800000001", "123456");
        submit(screen, "nope00", "new456", "new456");
        // The test waits for any toast and then compares its text, so a different message fails on
        // the assertion and shows the text instead of timing out.
        StandInApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The screen stays open after a refusal, so the same screen and fields are reused for the
        // second submit.
        assertFalse(screen.isFinishing());

        submit(screen, "123456", "new456", "new456");
        StandInApp.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // This sign-in only succeeds if the server now holds the new password.
        StandInApp.signIn("13800000001", "new456");
    }
}
