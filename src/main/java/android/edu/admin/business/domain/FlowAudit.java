/*
 * Audit result holding a flag, images, text, status, time and a list of reminded auditors.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class FlowAudit implements Serializable{
    public boolean audit;
    public List<String> images;
    public String auditContent;
    public String status;
    public long auditTime;
    public List<FormFlowAudit> reminders;
}
