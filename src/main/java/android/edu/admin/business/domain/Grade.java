/*
 * Grade with a seq number, an ID, a name and its list of classes.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class Grade implements Serializable {
    public int seq;
    public String gradeID;
    public String gradeName;
    public List<Clazz> clazzes;
}
