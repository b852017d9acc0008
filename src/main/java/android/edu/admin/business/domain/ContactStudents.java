/*
 * Pairs a student with a family member and their relationship ID and name.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class ContactStudents implements Serializable{
    public String relationshipID;
    public String relationshipName;
    public Family family;
    public Student student;
}
