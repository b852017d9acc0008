/*
 * A shorter event record than EventDetail that adds applyEndTime and keeps the same status number
 * and name pair.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class EventList implements Serializable {

    public String id;
    public String title;
    public String cover;
    public long beginTime;
    public long applyEndTime;

    public int activityStatus;
    public String activityStatusName;

    public int applyNum;
}
