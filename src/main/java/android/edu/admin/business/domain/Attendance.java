/*
 * Carries attendance home totals: normal and exception counts, plus titled rows of per-student
 * counts, all held as long.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 考勤管理首页
 */

public class Attendance implements Serializable {


    /**
     * normalCount : 0
     * exceptionCount : 0
     * items : [{"title":"异常统计","studentsAbsent":1,"studentsLate":2,"studentsLeaveEarly":1,"studentsUnAttendance":0,"studentsLeaved":0}]
     */

    public long normalCount;
    public long exceptionCount;
    public List<Item> items;

    /**
     * Static, so an Item holds no reference to an enclosing Attendance and can be built on its
     * own.
     */
    public static class Item implements Serializable {
        /**
         * title : 异常统计
         * studentsAbsent : 1
         * studentsLate : 2
         * studentsLeaveEarly : 1
         * studentsUnAttendance : 0
         * studentsLeaved : 0
         */

        public String title;
        public long studentsAbsent;
        public long studentsLate;
        public long studentsLeaveEarly;
        public long studentsUnAttendance;
        public long studentsLeaved;
    }
}
