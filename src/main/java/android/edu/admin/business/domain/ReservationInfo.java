package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * Full reservation. Its status codes skip 4 and differ from those of Reservation.
 */
public class ReservationInfo implements Serializable {
    public String id;
    public String placeName;
    public String usage;
    public String bookingTimeString;
    public String reason;
    public String adminPhone;
    public String password;
    public int status; // 0 待审核 1 审核通过 2 已取消 3 已拒绝 5 已过期
    public boolean isEnable;
    public boolean passwordStatus;//密码是否显示 false 不显示 true 显示
}
