/*
 * Leave record holding a type code, start and end times, sick entries, temperature as text, and
 * two reason strings.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class LeaveInfo implements Serializable{
    public int leaveType;//0正常离校 1 病假 2事假
    public long startTime;
    public long endTime;
    public List<Sick> sicks;
    public String temperature;
    public String sickReason;
    public String leaveReason;

    /**
     * Assigns every field directly. The sicks list is kept by reference, not copied, and nothing
     * checks that startTime comes before endTime.
     */
    public LeaveInfo(int leaveType, long startTime, long endTime, List<Sick> sicks, String temperature, String sickReason, String leaveReason) {
        this.leaveType = leaveType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sicks = sicks;
        this.temperature = temperature;
        this.sickReason = sickReason;
        this.leaveReason = leaveReason;
    }
}
