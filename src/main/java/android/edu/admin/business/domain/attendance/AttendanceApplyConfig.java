/*
 * A plain serializable holder of three strings, each null until assigned.
 */
package android.edu.admin.business.domain.attendance;

import java.io.Serializable;

public class AttendanceApplyConfig implements Serializable {

    public String icon;
    public String name;
    public String url;
}
