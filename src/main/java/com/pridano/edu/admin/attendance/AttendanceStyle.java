/*
 * Holds the look of one attendance state: a type that starts at 0, an alias, an icon resource id,
 * and four color state lists for text, background, border and icon. Type and alias have getters
 * and setters; the icon and color fields have setters only.
 */
package com.pridano.edu.admin.attendance;

import android.content.res.ColorStateList;

public class AttendanceStyle {
    /** 类型 */
    private int attendanceType = 0;

    /** 别名 */
    private CharSequence alias;
    /**
     * Resource id of the icon; stays 0 until set.
     */
    private int iconRes;
    /**
     * Each color list stays null until its setter is called.
     */
    private ColorStateList textColors;
    private ColorStateList backgroundColors;
    private ColorStateList borderColors;
    private ColorStateList iconColors;

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTextColors(ColorStateList textColors) {
        this.textColors = textColors;
    }

    public void setBackgroundColors(ColorStateList backgroundColors) {
        this.backgroundColors = backgroundColors;
    }

    public void setBorderColors(ColorStateList borderColors) {
        this.borderColors = borderColors;
    }

    public void setIconColors(ColorStateList iconColors) {
        this.iconColors = iconColors;
    }
}
