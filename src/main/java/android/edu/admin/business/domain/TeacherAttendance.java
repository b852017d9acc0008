/*
 * Attendance entry for a teacher. It holds names, start and end times, event, duration and marker
 * strings, a reason, images, a place, a card date and a leave type name.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class TeacherAttendance implements Serializable {
    public String teacherName;
    public String groupName;
    public long startTime;
    public long endTime;
    public String eventTime;
    public String duration;
    public String timeMarker;
    public String reason;
    public List<String> images;
    public String place;
    public long cardDate;
    public String leaveTypeName;
}
