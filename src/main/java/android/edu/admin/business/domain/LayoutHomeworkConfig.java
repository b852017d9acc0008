/*
 * Plain holder of subject and class lists; unlike its neighbours it is not Serializable.
 */
package android.edu.admin.business.domain;

import java.util.List;

public class LayoutHomeworkConfig {
    public List<Subject> subjects;
    public List<Clazz> clazzList;
}
