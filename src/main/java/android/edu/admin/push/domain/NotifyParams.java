/*
 * Typed form of a push message's leaveParams when that payload carries a notification type.
 */
package android.edu.admin.push.domain;

/**
 * 工作台提醒对象
 */
public class NotifyParams {
    /**
     * 提醒类型
     */
    public int notifyType;

    @Override
    public String toString() {
        return "NotifyParams{" +
                "notifyType=" + notifyType +
                '}';
    }
}
