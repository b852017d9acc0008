/*
 * Holder for one leave entry: the type code that keys LeaveCache and a display alias. leaveType is
 * public, so it can also be set directly.
 */
package com.pridano.edu.admin.attendance;

public class LeaveItem {
    public int leaveType;
    private CharSequence alias;

    public int getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }
}
