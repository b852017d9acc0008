package android.edu.admin.business.domain;

/**
 * Holds only a title string. This class is not Serializable.
 */
public class NotApproval {
    public String title;// 未审批 已审批 - 文字
}
