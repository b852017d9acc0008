/*
 * Calendar data holding a title, day and commit-day lists, a commit flag, and the current week's
 * label and value.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class MultiCalendar implements Serializable{
    public String title;
    public List<TinyRecordDate> days;
    public List<TinyRecordDate> commitDays;
    public boolean isCommit;
    public String curWeek;
    public int curWeekValue;
}
