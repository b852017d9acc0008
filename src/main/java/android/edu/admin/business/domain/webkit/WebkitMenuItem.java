/*
 * Serializable menu entry made of a title, an action string and a source string.
 */
package android.edu.admin.business.domain.webkit;

import java.io.Serializable;

public class WebkitMenuItem implements Serializable {

    public String title;
    public String src;
    public String action;

    /**
     * Takes action before src, the reverse of the field order, so callers must not swap them.
     */
    public WebkitMenuItem(String title, String action, String src) {
        this.title = title;
        this.action = action;
        this.src = src;
    }
}
