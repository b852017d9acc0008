/*
 * A title and description pair, used as an element of AttendanceStatistics.events.
 */
package android.edu.admin.business.domain.attendance;

import java.io.Serializable;

public class StatisticsEvent implements Serializable {

    public String eventTitle;
    public String eventDesc;
}
