/*
 * Mutable holder for one empowerment entry: a base type, a display alias and an icon resource id,
 * each with plain accessors.
 */
package com.pridano.edu.admin.attendance;

public class EmpowermentItem {
    /**
     * Stays 0 unless the style read by EmpowermentCache sets the base type attribute.
     */
    private int baseType;
    private CharSequence alias;
    private int iconResId;

    public int getBaseType() {
        return baseType;
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
