/*
 * A SingleCheck subclass holding a classroom's ID, name, superPassword and int status.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * @desc 班级成员
 */

public class Classroom extends SingleCheck implements Serializable{
    public String clazzroomID;
    public String clazzroomName;
    public String superPassword;
    public int status;
}
