/*
 * Holds one approval style read from resources: an integer type, which becomes its lookup key in
 * the style cache, and the color state list used for that type.
 */
package com.pridano.edu.admin.attendance;

import android.content.res.ColorStateList;

public class ApproveStyle {
    private int type;
    private ColorStateList colors;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ColorStateList getColor() {
        return colors;
    }

    public void setColor(ColorStateList c) {
        this.colors = c;
    }
}
