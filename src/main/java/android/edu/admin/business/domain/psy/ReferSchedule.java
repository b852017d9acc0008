/*
 * Couples a Time slot with a Refer and an isRefer flag.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ReferSchedule implements Serializable {

    public boolean isRefer;
    public Time time;
    public Refer refer;
}
