/*
 * One attendance event: ID, time in milliseconds, text, type code, record and student.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class AttendanceInfo implements Serializable{

    /**
     * attendanceID : random1000
     * timeMillis : 1504668002490
     * content : 考勤正常
     * record : {"status":1,"device":{"terminalType":3,"deviceName":"学生端","seq":1},"place":{"placeType":1,"placeName":"学生端","seq":1}}
     * student : {"name":"张三","gender":0,"studentID":"random101"}
     */

    public String attendanceID;
    public long timeMillis;
    public String content;
    /**
     * Starts as ATTENDANCE_TYPE_NORMAL, 0, the same as an int's default, so an unset type reads as
     * normal.
     */
    public int attendanceType = Constants.ATTENDANCE_TYPE_NORMAL;
    public TinyRecord record;
    public Student student;

}
