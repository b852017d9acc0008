/*
 * A title and URL pair, as listed in Message.actions.
 */
package android.edu.admin.business.domain.message;

import java.io.Serializable;

public class Action implements Serializable {

    public String actionTitle;
    public String actionUrl;
}
