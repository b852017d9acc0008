/*
 * Record with a type code that defaults to 0 and a time marker string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class TinyRecord implements Serializable{
    public int recordType = 0;// 0 校园轨迹判定  1 手动添加考勤
    public String timeMarker;
}
