/*
 * A time slot with an enable flag and a ReservationDetail stored under psychoRefer.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ReservationToday implements Serializable {

    public String timeId;
    public String timeTitle;
    public boolean enable;
    public ReservationDetail psychoRefer;
}
