/*
 * One bound classroom: its ID, name and lock code history string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * @desc 设备绑定班级
 */

public class AccessClass implements Serializable{
    public String clazzroomID;
    public String clazzroomName;
    public String lockCodeHistory;
}
