/*
 * Serializable leave to-do decision made of a to-do ID, a yes/no approval flag and a reason.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class TodoLeaveHandleParams implements Serializable {

    /** 是否同意 */
    public boolean approval;
    public String reason;
    /** 待办ID */
    public String todoID;

    public TodoLeaveHandleParams(String todoID, boolean approval, String reason) {
        this.todoID = todoID;
        this.approval = approval;
        this.reason = reason;
    }
}
