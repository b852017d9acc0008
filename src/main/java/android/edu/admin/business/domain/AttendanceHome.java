package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 班级考勤首页
 */

public class AttendanceHome implements Serializable{

    /**
     * title : 出勤签到
     * activeNum : 20
     * total : 20
     * detailTitle : 班级24天出勤率（8月）
     * detail : [{"typeName":"已签到","count":20},{"typeName":"有事","count":0},{"typeName":"生病","count":0}]
     */

    public String title;
    /**
     * Both counts are int; the sample shows activeNum 20 out of total 20.
     */
    public int activeNum;
    public int total;
    public String detailTitle;
    public List<AttendanceDetail> detail;
}
