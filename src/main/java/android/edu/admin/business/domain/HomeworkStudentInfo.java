package android.edu.admin.business.domain;

/**
 * One student and a read flag. Like HomeworkDetail, which holds it, this is not Serializable.
 */
public class HomeworkStudentInfo {
    public Student student;
    public boolean readState;// true 已读   false 未读

}
