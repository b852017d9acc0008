/*
 * Profile fields for one student; age and birthday are stored separately, so nothing here keeps
 * them consistent.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class StudentCard implements Serializable {

    public String fullName;
    public String avatarURL;
    public int gender;
    public long birthday;
    public int age;
    public String clazz;
    public String guardian;
    public String guardianPhone;
    public String headTeacher;
    public long entranceTime;
}
