/*
 * Serializable carrier for a list of MessagingForUser entries plus a class ID, action, rule type
 * and maximum count.
 */
package android.edu.admin.business.domain.webkit;

import android.edu.admin.business.domain.messaging.MessagingForUser;

import java.io.Serializable;
import java.util.List;

public class WebkitContacts implements Serializable {

    public List<MessagingForUser> list;
    public String clazzID;
    public String action;
    public int ruleType;
    public int maxNumber;

    /**
     * Only the list is set here; clazzID and action stay null and ruleType and maxNumber stay 0
     * until assigned.
     */
    public WebkitContacts(List<MessagingForUser> list) {
        this.list = list;
    }
}
