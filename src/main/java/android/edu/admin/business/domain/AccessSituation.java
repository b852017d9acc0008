/*
 * Holds a classroom's name, ID and int door status.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * @desc 教室门状态
 */

public class AccessSituation implements Serializable{
    public String clazzroomName;
    public String clazzroomID;
    public int status;
}
