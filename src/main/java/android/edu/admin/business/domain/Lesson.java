/*
 * Lesson-change data held as four strings: two times, a class and a teacher name.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Lesson implements Serializable {
    public String lessonTime;
    public String changeClazz;
    public String changeTime;
    public String teacherName;
}
