/*
 * Holds one roster entry filled from resources: its type, used as the cache key, a display alias,
 * an icon resource id and a color state list. The icon id stays 0, and alias and colors stay null,
 * for attributes the resource omits.
 */
package com.pridano.edu.admin.attendance;

import android.content.res.ColorStateList;

public class RosterItem {
    private int rosterType;
    private CharSequence alias;
    private int iconRes;

    private ColorStateList colors;

    public int getRosterType() {
        return rosterType;
    }

    public void setRosterType(int rosterType) {
        this.rosterType = rosterType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public ColorStateList getColors() {
        return colors;
    }

    public void setColors(ColorStateList colors) {
        this.colors = colors;
    }
}
