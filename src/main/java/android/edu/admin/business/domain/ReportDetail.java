/*
 * Report holding a name, FormFlowItem content, student name, creation time and a drill-down flag.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class ReportDetail implements Serializable{
    public String reportName;
    public List<FormFlowItem> auditContent;
    public String studentName;
    public long createTime;
    public boolean isAllowDetail;//是否允许下钻 true 允许 false不允许
}
