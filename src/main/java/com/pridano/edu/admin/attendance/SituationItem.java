/*
 * Holds one situation entry from resources: its type, used as the cache key, a color state list
 * and an icon resource id. The type field has package access, so code in this package can set it
 * without the setter.
 */
package com.pridano.edu.admin.attendance;

import android.content.res.ColorStateList;

public class SituationItem {
    int situationType;
    private ColorStateList colors;
    private int iconRes;

    public int getSituationType() {
        return situationType;
    }

    public void setSituationType(int situationType) {
        this.situationType = situationType;
    }

    public ColorStateList getColors() {
        return colors;
    }

    public void setColors(ColorStateList colors) {
        this.colors = colors;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
