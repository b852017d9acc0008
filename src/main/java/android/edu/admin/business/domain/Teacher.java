/*
 * Serializable pair of a teacher ID and a teacher name.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Teacher implements Serializable{
    public String teacherID;
    public String teacherName;
}
