/*
 * Pairs a student with a boolean bind status.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class StudentBinding implements Serializable{
    public boolean bindStatus;
    public Student student;
}
