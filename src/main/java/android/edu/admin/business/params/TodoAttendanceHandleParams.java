/*
 * Serializable request pairing a to-do ID with an int replenish sign type, unlike
 * AttendanceHandleParams, which uses an attendance ID.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class TodoAttendanceHandleParams implements Serializable {

    public String todoID;
    public int replenishSignType;

    public TodoAttendanceHandleParams(String todoID, int replenishSignType) {
        this.todoID = todoID;
        this.replenishSignType = replenishSignType;
    }
}
