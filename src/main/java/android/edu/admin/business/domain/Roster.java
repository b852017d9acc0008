/*
 * Roster entry holding a time, a student and an action code; it is not Serializable.
 */
package android.edu.admin.business.domain;

public class Roster {
    public long timeMillis;
    public Student student;
    public int rosterType;//学生出入点的操作(0早到  1待到 2离开)
}
