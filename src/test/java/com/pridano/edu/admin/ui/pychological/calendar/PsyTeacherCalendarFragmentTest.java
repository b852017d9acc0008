/*
 * Tests the head teacher's counselling calendar reached from the Work grid: the screen must show
 * the server's news, and a day tapped in the month grid must be drawn as picked. tapDay returns
 * the cell as rebuilt after the tap, and the cell's text view is checked for white text.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.R;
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

        // Another day of the month, tapped in the grid, is the picked one.
        TextView label = PsyScreens.tapDay(calendar.findViewById(R.id.collapsing_calendar_view), PsyScreens.anotherDay()).findViewById(R.id.text);
        // White text marks the picked cell. anotherDay never returns today, so today's own styling
        // cannot mask the result.
        assertEquals("shown as picked", Color.WHITE, label.getCurrentTextColor());
    }
}
