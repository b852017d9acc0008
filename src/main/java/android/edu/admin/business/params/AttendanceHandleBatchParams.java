/*
 * Request parameters carrying a grade ID and a class ID, set by the constructor in that order.
 */
package android.edu.admin.business.params;

public class AttendanceHandleBatchParams {

    public String gradeID;
    public String clazzID;

    public AttendanceHandleBatchParams(String gradeID, String clazzID) {
        this.gradeID = gradeID;
        this.clazzID = clazzID;
    }
}
