/*
 * Auditor entry holding an ID, a name, an image and that auditor's FlowAudit result.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class FormFlowAudit implements Serializable{
    public String id;
    public String name;
    public String image;
    public FlowAudit audit;
}
