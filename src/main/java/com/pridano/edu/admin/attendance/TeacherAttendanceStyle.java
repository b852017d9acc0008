/*
 * Holds one teacher attendance style read from resources: the integer type used as its cache key,
 * a color state list, and two resource ids called primary and secondary. The ids stay 0, and the
 * colors stay null, when the resource leaves them out.
 */
package com.pridano.edu.admin.attendance;

import android.content.res.ColorStateList;

public class TeacherAttendanceStyle {
    private int type;
    private ColorStateList colors;
    private int primaryRes;
    private int secondaryRes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ColorStateList getColor() {
        return colors;
    }

    public void setColor(ColorStateList colors) {
        this.colors = colors;
    }

    public int getPrimaryRes() {
        return primaryRes;
    }

    public void setPrimaryRes(int primaryRes) {
        this.primaryRes = primaryRes;
    }

    public int getSecondaryRes() {
        return secondaryRes;
    }

    public void setSecondaryRes(int secondaryRes) {
        this.secondaryRes = secondaryRes;
    }
}
