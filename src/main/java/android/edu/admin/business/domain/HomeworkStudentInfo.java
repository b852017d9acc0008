package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * One student and a read flag. Like HomeworkDetail, which holds it, this is Serializable.
 */
public class HomeworkStudentInfo implements Serializable {
    public Student student;
    public boolean readState;// true 已读   false 未读

}
