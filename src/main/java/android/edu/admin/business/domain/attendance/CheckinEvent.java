/*
 * Holds one check-in event; eventStatus and eventStatusName are set independently, so nothing here
 * keeps the number and its name in step.
 */
package android.edu.admin.business.domain.attendance;

import java.io.Serializable;

public class CheckinEvent implements Serializable {

    public String eventDesc;
    public String eventName;
    public int eventStatus;
    public String eventStatusName;
    public String supplementUrl;
    public String flowID;
    public String todoID;
    public boolean isWaitingApproval;
}
