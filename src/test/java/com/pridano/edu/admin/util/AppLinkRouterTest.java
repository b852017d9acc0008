package com.pridano.edu.admin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.registration.RegistrationManagerFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 54: staradmin://app links go through the router to the screen registered for them. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppLinkRouterTest {

    @Test
    public void aRouteOpensItsScreenWithTheQueryAsArguments() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        // The query clazzID=c11&page=2 should arrive as string arguments, so page is compared
        // below as the text "2", not as an int.
        AppLinkRouter.openAppLinkWithTitle(main, "家长绑定", "staradmin://app/push/Registration?clazzID=c11&page=2");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistrationManagerFragment.class.getName(), started.getStringExtra("fragment_clazz"));
        Bundle args = started.getBundleExtra("fragment_args");
        assertEquals("c11", args.getString("clazzID"));
        assertEquals("2", args.getString("page"));
        assertEquals("家长绑定", args.getString("route.title"));
    }

    @Test
    public void anUnknownRouteOpensNothingAndSaysTheAppIsTooOld() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        // Clears any activities started while signing in, so the null check below sees only what
        // openUrl itself started.
        shadowOf(main).clearNextStartedActivities();
        AppLinkRouter.openUrl(main, "staradmin://app/push/SomethingNewer?x=1");
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the incompatible-route dialog shows", dialog != null && dialog.isShowing());
        // A missing view gives a NullPointerException and a view of another type a
        // ClassCastException; either fails the test before the drawable is checked.
        assertNotNull("its knob shows a picture", ((ImageView) dialog.findViewById(R.id.down)).getDrawable());
    }
}
