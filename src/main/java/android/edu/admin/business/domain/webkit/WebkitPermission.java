/*
 * Serializable name and action pair describing one permission entry.
 */
package android.edu.admin.business.domain.webkit;

import java.io.Serializable;

public class WebkitPermission implements Serializable {

    /** 动作名称 */
    public String name;
    /** 动作描述 */
    public String action;
}
