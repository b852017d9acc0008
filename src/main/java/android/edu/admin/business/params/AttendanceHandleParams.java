/*
 * Serializable attendance request parameters; each constructor fills the attendance ID plus one of
 * the two other fields.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class AttendanceHandleParams implements Serializable {

    public String attendanceID;
    /** 补签确认*/
    public int replenishSignType;
    /** 上下班 */
    public String signType;

    /**
     * Leaves signType null, so only the int field carries a value.
     */
    public AttendanceHandleParams(String attendanceID, int replenishSignType) {
        this.attendanceID = attendanceID;
        this.replenishSignType = replenishSignType;
    }

    /**
     * Leaves replenishSignType at 0, which cannot be told apart from an explicit 0.
     */
    public AttendanceHandleParams(String attendanceID, String signType) {
        this.signType = signType;
        this.attendanceID = attendanceID;
    }
}
