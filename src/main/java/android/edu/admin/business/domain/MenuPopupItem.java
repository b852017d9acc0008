/*
 * Popup menu entry holding an icon int, a title, an action and a type.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class MenuPopupItem implements Serializable {
    public int icon;
    public String title;
    public String action;
    public int type;

    /**
     * Leaves icon at 0 and action null.
     */
    public MenuPopupItem(int type, String title) {
        this.title = title;
        this.type = type;
    }

    /**
     * Leaves type at 0.
     */
    public MenuPopupItem(String title, String action, int icon) {
        this.title = title;
        this.icon = icon;
        this.action = action;
    }
}
