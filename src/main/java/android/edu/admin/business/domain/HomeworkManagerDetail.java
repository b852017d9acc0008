/*
 * Bundles a teacher, a HomeworkDetail and a list of StudentInfo entries.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class HomeworkManagerDetail implements Serializable{
    public Teacher teacher;
    public HomeworkDetail homeworkDetail;
    public List<StudentInfo> studentInfo; // 已阅读学生列表
}
