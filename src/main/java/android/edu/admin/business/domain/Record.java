package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * One attendance record. Until set, it defaults to present (1) and judged by campus track (0).
 */
public class Record implements Serializable {
    public Student student;
    public String recordID;
    public long recordTime;
    public int attendanceType = 1;// 0 缺勤 1 出勤 2病假 3事假 4缺席
    public int recordType = 0;//0 校园轨迹判定  1 手动添加考勤
    public boolean revokable;
}
