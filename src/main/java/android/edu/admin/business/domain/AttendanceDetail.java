/*
 * One type name paired with its int count.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class AttendanceDetail implements Serializable{


    /**
     * typeName : 已签到
     * count : 20
     */

    public String typeName;
    public int count;

}
