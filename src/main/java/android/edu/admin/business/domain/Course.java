/*
 * Holds one course's name, time text, status, teacher, register ID and timetable ID.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Course implements Serializable{

    public String courseName;
    public String courseTime;
    public int status;

    public String registerId;
    public String teacher;

    public String classTimetableId;

}
