/*
 * Pairs one long applyDate with the Student list attached to it.
 */
package android.edu.admin.business.domain.psy;

import android.edu.admin.business.domain.Student;

import java.io.Serializable;
import java.util.List;

public class TeacherCalendar implements Serializable {

    public long applyDate;
    public List<Student> students;
}
