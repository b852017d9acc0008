/*
 * Serializable request for a record holding an int type code, a student ID and a time as a long.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class RecordAddParams implements Serializable {

    /**
     * Argument order is recordType, studentID, recordTime.
     */
    public RecordAddParams(int recordType, String studentID, long recordTime) {
        this.recordType = recordType;
        this.studentID = studentID;
        this.recordTime = recordTime;
    }

    public String studentID;
    public long recordTime;
    public int recordType;
}
