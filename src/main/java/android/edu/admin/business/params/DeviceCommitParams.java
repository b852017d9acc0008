/*
 * Serializable request parameters with a class ID, a week number and a date held as a long.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class DeviceCommitParams implements Serializable {

    /**
     * Argument order is clazzID, curWeek, date.
     */
    public DeviceCommitParams(String clazzID, int curWeek, long date) {
        this.clazzID = clazzID;
        this.date = date;
        this.curWeek = curWeek;
    }

    public int curWeek;
    public String clazzID;
    public long date;
}
