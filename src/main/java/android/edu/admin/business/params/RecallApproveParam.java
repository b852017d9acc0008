/*
 * Serializable request naming a flow ID and an int to-do type, both set by the constructor.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class RecallApproveParam implements Serializable {

    public RecallApproveParam(String flowID, int todoType) {
        this.flowID = flowID;
        this.todoType = todoType;
    }

    public int todoType;
    public String flowID;
}
