/*
 * Pairs a register ID and a timetable ID with an int status.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Device implements Serializable{


    public String registerId;
    public int status;

    public String classTimetableId;

    /**
     * Arguments come in the order status, timetable ID, register ID.
     */
    public Device(int status,String classTimetableId, String registerId) {
        this.registerId = registerId;
        this.status = status;
        this.classTimetableId = classTimetableId;

    }
}
