/*
 * Plain holder for one attendance info entry: the integer type used as its key in the info cache,
 * and a display alias read from resources.
 */
package com.pridano.edu.admin.attendance;

public class AttendanceInfoItem {
    /** 存放 类型 */
    public int infoType;
    /** 别名 */
    private CharSequence alias;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }
}
