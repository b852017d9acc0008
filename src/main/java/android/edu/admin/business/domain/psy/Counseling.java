/*
 * Bundles five independent lists of psy records into one object; any of them is null if never
 * assigned.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;
import java.util.List;

public class Counseling implements Serializable {

    public List<TopMsg> topMsg;
    public List<News> infoList;
    public List<EventList> activityList;
    public List<ReferSchedule> todayReferList;
    public List<ReservationList> referList;
}
