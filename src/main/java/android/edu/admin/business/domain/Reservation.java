/*
 * Booking summary: time text, reservation ID, place name and an integer status code.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Reservation implements Serializable {
    public String bookingTimeString;
    public String reservationID;
    public String placeName;
    public int status; // 0 未生效 1 已过期 2 已生效 3 拒绝 4 取消
}
