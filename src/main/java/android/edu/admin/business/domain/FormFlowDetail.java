/*
 * Detail of one form flow. It holds the FormFlowItem content, status text and code, approval and
 * cancel flags, the starting and agent users, the actor and audit-user lists, and the copy-to
 * text.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class FormFlowDetail implements Serializable {
    public List<FormFlowItem> auditContent;
    public String activeStatus;
    public String activeStatusDescription;
    public String activeTitle;
    public int activeStatusCode;//0 撤回 1 通过 2 拒绝 3 抄送 4 待审核已完成
    public boolean isApproval;//是否待审核
    public boolean isCancel;//是否可以撤回
    public FlowBeginUser beginUser;
    public List<FlowActor> actors;
    public List<Mine> auditUsers;
    public FlowAgentUser agentUser;
    public String ccorderText;
}
