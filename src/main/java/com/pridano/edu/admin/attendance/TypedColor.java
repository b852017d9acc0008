/*
 * Pair of a numeric type and a ColorStateList, set only through setters; the type is 0 and the
 * color null until then.
 */
package com.pridano.edu.admin.attendance;

import android.content.res.ColorStateList;

public class TypedColor {

    private int type;

    private ColorStateList color;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ColorStateList getColor() {
        return color;
    }

    public void setColor(ColorStateList color) {
        this.color = color;
    }
}
