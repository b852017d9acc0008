/*
 * Groups the classrooms bound to a device under one building's ID and name.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 设备绑定班级楼
 */

public class AccessBindConfig implements Serializable{
    public String buildingID;
    public String buildingName;
    public List<AccessClass> clazzroom;
}
