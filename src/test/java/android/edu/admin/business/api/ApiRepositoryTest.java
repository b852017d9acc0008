package android.edu.admin.business.api;

import static com.pridano.edu.admin.StandInApp.Recorder.ERROR;
import static com.pridano.edu.admin.StandInApp.Recorder.SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.edu.admin.business.domain.psy.StudentCard;
import android.edu.admin.business.domain.Todo;
import android.network.resty.domain.Entity;
import android.network.resty.domain.PageEntity;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.StandInApp.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;

/** Business calls against the stand-in server. */
@RunWith(AppTestRunner.class)
public class ApiRepositoryTest {

    private static final int LEAVE = 1, DONE = 1, PENDING = 2;

    @Test
    public void leaveDecisionMovesTheTodoFromPendingToDone() throws Exception {
        Context context = StandInApp.start();
        StandInApp.signIn("13800000002", "abc123");
        ApiRepository api = ApiRepository.getInstance(context);
        assertTrue(todoIds(api, PENDING).contains("td1"));

        Recorder<Entity> decision = new Recorder<>();
        api.handleTodoLeave("test", "td1", true, "好的", decision);
        assertTrue(decision.await(SUCCESS).entity.isOK());

        assertFalse(todoIds(api, PENDING).contains("td1"));
        assertTrue(todoIds(api, DONE).contains("td1"));
    }

    @Test
    public void errorStatusReachesTheErrorSlot() throws Exception {
        Context context = StandInApp.start();
        Recorder<ResultEntity<StudentCard>> card = new Recorder<>();
        // No id leaves a path the server does not know.
        ApiRepository.getInstance(context).getStudentCard("test", "", card);
        // The cast holds only because await has already asserted the error slot; the unknown path
        // comes back as retrofit's HttpException carrying the status code.
        assertEquals(404, ((HttpException) card.await(ERROR).error).code());
    }

    private static List<String> todoIds(ApiRepository api, int state) throws Exception {
        Recorder<PageEntity<Todo>> page = new Recorder<>();
        api.getTodos("test", Collections.singletonList(LEAVE), state, 0, true, page);
        List<String> ids = new ArrayList<>();
        for (Todo todo : page.await(SUCCESS).entity.result) {
            ids.add(todo.todoID);
        }
        return ids;
    }
}
