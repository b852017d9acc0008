package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * status holds display text, as in the sample, not an int code.
 */
public class AuditList implements Serializable {
    /**
     * status : 审核通过
     * time : 1503203822665
     * userName : 张三
     * reason : 审批意见
     */

    public String status;
    public long time;
    public String userName;
    public String reason;
}
