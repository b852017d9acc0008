/*
 * Attendance summary with five long student counts, an am/pm string, a Scope and a title.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class TinyAttendance implements Serializable {
    public long studentsInSchool;
    public long studentsLeaved;
    public long studentsArrived;
    public long studentsAbsent;
    public long studentsUnAttendance;
    public String amPm;
    public Scope scope;
    public String title;
}
