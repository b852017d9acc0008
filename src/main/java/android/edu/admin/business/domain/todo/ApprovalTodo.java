/*
 * Serializable holder for one approval to-do entry: flow and to-do IDs, icon, title, type and
 * status codes, a status name, and a list of title/text content lines.
 */
package android.edu.admin.business.domain.todo;

import java.io.Serializable;
import java.util.List;

public class ApprovalTodo implements Serializable {
    public long createTime;
    public String flowID;
    public String todoID;
    public String icon;
    public String approvalTitle;
    public int todoType;
    public int status;
    public String statusName;
    public List<Content> contents;
}
