/*
 * Checks that SessionStore counts as signed in only once both a token and a user id are stored,
 * and that clear removes that state again. Each assertion reads what the previous setter left, so
 * the order of the calls matters.
 */
package android.edu.admin.sso;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.pridano.edu.admin.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in state that the splash screen and sign-out rest on. */
@RunWith(AppTestRunner.class)
public class SessionStoreTest {

    @Test
    public void signedInOnlyWithTokenAndUserIdAndClearSignsOut() {
        Context context = RuntimeEnvironment.getApplication();
        SessionStore.setToken(context, "token-1");
        assertFalse(SessionStore.isLoggedIn(context));

        SessionStore.setUserId(context, "teacher-1");
        assertTrue(SessionStore.isLoggedIn(context));

        SessionStore.clear(context);
        assertFalse(SessionStore.isLoggedIn(context));
    }
}
