package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Like Homework, this is Serializable. It pairs a homework with the read state of each
 * student.
 */
public class HomeworkDetail implements Serializable {
    public Homework homeworkDetail;
    public List<HomeworkStudentInfo> studentInfo;
}
