/*
 * Holds one classroom door's status, its booking user and time, and the last opening's time, type
 * and opener.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * @desc 班级设备状态详情
 */

public class AccessDetail implements Serializable{
    public String clazzroomName;
    public String clazzroomID;
    public int status;
    public String reservationUser;
    public String reservationTime;
    public long openingTime;
    public String openTypeString;
    public int openType;
    public String opener;
}
