/*
 * Homework list entry holding an ID, teacher, subject, content, images, read counts and an
 * editable flag.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class HomeworkList implements Serializable{
    public String homeworkID;
    public Teacher teacher;
    public Subject subject;
    public String homeworkContent;
    public List<HomeworkImages> homeworkImages;
    public ReadSituation readSituation;
    public boolean editable;

    /**
     * Inside this class the name Subject refers to this nested type, so the subject field uses it
     * rather than the package-level Subject. Because it is a non-static inner class, each instance
     * is bound to an enclosing HomeworkList.
     */
    class Subject implements Serializable{
        public String subjectID;
        public String subjectName;
    }
}
