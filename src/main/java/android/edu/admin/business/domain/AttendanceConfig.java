/*
 * One selectable attendance rule source: name, title and check flag.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * @desc 学生考勤规则来源
 */

public class AttendanceConfig implements Serializable{

    public String name;
    public String title;
    public boolean isCheck;
}
