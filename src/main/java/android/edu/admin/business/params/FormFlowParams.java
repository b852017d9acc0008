/*
 * Serializable request for a form-flow step carrying an audit status string, a reason, the flow
 * ID, image keys and teacher IDs.
 */
package android.edu.admin.business.params;

import java.io.Serializable;
import java.util.List;

public class FormFlowParams implements Serializable {

    public String auditStatus;
    public String reason;
    public String flowID;
    public List<String> imageKey;
    public List<String> teacherID;

    /**
     * All five values are stored as passed, the lists by reference; auditStatus is kept as a
     * string, not a number.
     */
    public FormFlowParams(String auditStatus, String reason, String flowID, List<String> imageKey, List<String> teacherID) {
        this.auditStatus = auditStatus;
        this.reason = reason;
        this.flowID = flowID;
        this.imageKey = imageKey;
        this.teacherID = teacherID;
    }
}
