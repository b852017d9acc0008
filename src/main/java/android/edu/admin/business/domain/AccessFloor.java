/*
 * Groups bound classrooms under one floor's name and ID.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 设备绑定班级楼
 */

public class AccessFloor implements Serializable{
    public String floorName;
    public String floorID;
    public List<AccessClass> clazzroom;
}
