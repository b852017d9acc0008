/*
 * One statistics entry with its own StatisticsEvent list; selected is a mutable flag that starts
 * false.
 */
package android.edu.admin.business.domain.attendance;

import java.io.Serializable;
import java.util.List;

public class AttendanceStatistics implements Serializable {
    public boolean selected;
    public String eventName;
    public String eventStatistics;
    public List<StatisticsEvent> events;
}
