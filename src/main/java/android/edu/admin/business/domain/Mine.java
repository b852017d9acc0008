/*
 * Profile data: head image, current duty name, user and school names, and a list of duties.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class Mine implements Serializable {
    public String headImage;
    public String currentDutyName;
    public String userName;
    public String schoolName;
    public List<Duty> duties;
}
