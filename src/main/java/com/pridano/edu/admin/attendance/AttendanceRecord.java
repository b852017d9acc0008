/*
 * Plain holder for one attendance record style: an icon resource, a display alias, four color
 * state lists and a numeric record type. AttendanceRecordManager fills it in from style
 * attributes.
 */
package com.pridano.edu.admin.attendance;

import android.content.res.ColorStateList;

public class AttendanceRecord {

    private int iconResId;

    private CharSequence alias;

    /**
     * Filled from attendanceColor4. The manager maps the four color attributes in reverse order of
     * their numbers: color1 to quaternary, color2 to tertiary, color3 to secondary and color4 to
     * primary.
     */
    private ColorStateList primaryColor;

    private ColorStateList secondaryColor;

    private ColorStateList tertiaryColor;

    private ColorStateList quaternaryColor;

    /**
     * Stays 0 when the style has no type attribute; the manager uses this value as its lookup key,
     * so every record without a type lands on key 0.
     */
    private int recordType = 0;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public ColorStateList getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(ColorStateList primaryColor) {
        this.primaryColor = primaryColor;
    }

    public ColorStateList getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(ColorStateList secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public ColorStateList getTertiaryColor() {
        return tertiaryColor;
    }

    public void setTertiaryColor(ColorStateList tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public ColorStateList getQuaternaryColor() {
        return quaternaryColor;
    }

    public void setQuaternaryColor(ColorStateList quaternaryColor) {
        this.quaternaryColor = quaternaryColor;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }
}
