/*
 * Comment inside a flow, holding text, images, creation time, the acting auditor entry, the task
 * name and an optional reminder list.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class FlowComment implements Serializable{
    public String content;
    public List<String> images;
    public long createTime;
    public FormFlowAudit actor;
    public String taskName;
    // 这里说明,服务器只有提醒以后才能传这个字段,而且提醒的comment现在不展示这个字段
    public List<FormFlowAudit> reminders;
}
