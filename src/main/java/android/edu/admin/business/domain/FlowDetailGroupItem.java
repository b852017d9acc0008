/*
 * Titled detail entry holding a nested list of FormFlowItem content.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class FlowDetailGroupItem implements Serializable{
    public String detailTitle;
    public List<FormFlowItem> auditContent;
}
