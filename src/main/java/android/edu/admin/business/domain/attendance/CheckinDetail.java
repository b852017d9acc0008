/*
 * Pairs an overview string with a list of CheckinEvent entries.
 */
package android.edu.admin.business.domain.attendance;

import java.io.Serializable;
import java.util.List;

public class CheckinDetail implements Serializable {

    public String overviewMsg;
    public List<CheckinEvent> events;
}
