/*
 * Here typeName is an int and isVisibleForHeadTeacher is a String, unlike the similarly named
 * fields elsewhere.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;
import java.util.List;

public class ReservationInfo implements Serializable {

    public String reason;
    public long createTime;
    public List<Images> images;
    public int typeName;
    public String isVisibleForHeadTeacher;

}
