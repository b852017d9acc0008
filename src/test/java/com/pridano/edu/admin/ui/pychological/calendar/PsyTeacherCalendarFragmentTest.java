package com.pridano.edu.admin.ui.pychological.calendar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.ui.pychological.PsyScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 49: the head teacher's counselling calendar (a class adviser's Work-grid item). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PsyTeacherCalendarFragmentTest {

    @Test
    public void headTeacherCalendarOpensFromTheWorkGridWithTheServersNews() throws Exception {
        Activity calendar = PsyScreens.openFromWork("13800000002", "abc123", "心理日历");
        StandInApp.shown(calendar, PsyTeacherCalendarFragment.class);
        assertTrue(PsyScreens.awaitText(calendar, "如何帮助孩子缓解考试焦虑"));
    }
}
