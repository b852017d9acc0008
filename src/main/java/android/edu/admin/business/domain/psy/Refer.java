/*
 * Six strings for one referral; ReferSchedule embeds it next to a Time slot.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class Refer implements Serializable {

    public String id;
    public String timeRange;
    public String typeName;
    public String studentName;
    public String className;
    public String timeTitle;
}
