/*
 * Serializable request carrying only a to-do ID, set by the constructor.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class WorkApprovalParams implements Serializable {

    /**待办ID*/
    public String todoID;

    public WorkApprovalParams(String todoID) {
        this.todoID = todoID;
    }
}
