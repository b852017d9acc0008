package android.edu.admin.business.domain;

import java.util.List;

/**
 * Unlike Homework, this is not Serializable. It pairs a homework with the read state of each
 * student.
 */
public class HomeworkDetail {
    public Homework homeworkDetail;
    public List<HomeworkStudentInfo> studentInfo;
}
