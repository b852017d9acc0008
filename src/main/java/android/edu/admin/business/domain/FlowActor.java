package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One audit step in a flow. When auditType is 1, actors and taskName carry the multi-person node.
 */
public class FlowActor implements Serializable{
    public int auditStatus;//0 待审核  1审核提醒 2同意 3 拒绝 4 审核中 5 结束 6 终止 7 待领取待出库
    public String statusName;
    public long auditTime;
    public String displayName;//审核人
    public int auditType;//审核类型  0单人审核 1多人审核
    public boolean isCheck;
    public List<FormFlowAudit> actors;//多人审核内容
    public String taskName;//多人审核的节点
}
