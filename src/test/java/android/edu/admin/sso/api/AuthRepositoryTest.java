/*
 * Walks one session through AuthRepository and ApiRepository in order. The steps are a wrong
 * password, a real sign-in through StandInApp.signIn, an authorised getMine call, logout, and then
 * the same getMine call again. signIn stores the token and user id in SessionStore, and every
 * later call reuses that token. After logout the server no longer accepts that token, which is
 * what the last step checks.
 */
package android.edu.admin.sso.api;

import static com.pridano.edu.admin.StandInApp.Recorder.EMPTY;
import static com.pridano.edu.admin.StandInApp.Recorder.SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Mine;
import android.edu.admin.sso.domain.User;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.StandInApp.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Sign-in against the stand-in server and what the kept session lets the app do afterwards. */
@RunWith(AppTestRunner.class)
public class AuthRepositoryTest {

    @Test
    public void signInAuthorisesBusinessCallsUntilTheTokenIsSignedOut() throws Exception {
        Context context = StandInApp.start();
        AuthRepository auth = AuthRepository.getInstance(context);

        // A wrong password is a business failure in the success slot, as LoginPresenter expects.
        Recorder<ResultEntity<User>> wrong = new Recorder<>();
        auth.login("test", "13800000001", "654321", wrong);
        assertFalse(wrong.await(SUCCESS).entity.isOK());

        User user = StandInApp.signIn("13800000001", "123456");
        // The returned user id is also what signIn has just stored in SessionStore, and it is the
        // id the getMine call below runs under.
        assertEquals("t1", user.userID);

        Recorder<ResultEntity<Mine>> mine = new Recorder<>();
        ApiRepository.getInstance(context).getMine("test", true, mine);
        assertEquals("王芳", mine.await(SUCCESS).entity.result.userName);

        Recorder<Entity> logout = new Recorder<>();
        auth.logout("test", logout);
        assertTrue(logout.await(SUCCESS).entity.isOK());

        // The app still holds the token the server has dropped: the answer is 401, the empty slot.
        Recorder<ResultEntity<Mine>> after = new Recorder<>();
        ApiRepository.getInstance(context).getMine("test", true, after);
        // await fails the test unless the empty slot is the one reached, so a 401 that arrived in
        // the success or error slot would also fail here.
        after.await(EMPTY);
    }
}
