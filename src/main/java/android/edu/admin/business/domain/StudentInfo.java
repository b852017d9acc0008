/*
 * Pairs a student with a boolean read state.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class StudentInfo implements Serializable{
    public Student student;
    public boolean readState; // 学生是否已读
}
