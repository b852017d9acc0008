/*
 * Has the same five strings as Refer without timeTitle; ReservationToday holds one as psychoRefer.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ReservationDetail implements Serializable {

    public String id;
    public String timeRange;
    public String typeName;
    public String studentName;
    public String className;
}
