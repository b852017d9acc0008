/*
 * Groups one class's contact students with show and check flags for that class.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class ContactFamily implements Serializable{
    public String clazzID;
    public String clazzShortName;
    public String clazzTinyName;
    public List<ContactStudents> students;
    public boolean isShow;
    public boolean isChecked;
}
