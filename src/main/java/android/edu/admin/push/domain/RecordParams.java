/*
 * Work-record payload of a push, with checks for whether it concerns the current class and a given
 * day.
 */
package android.edu.admin.push.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 工作记录对象
 */
public class RecordParams implements Serializable {
    /**
     * 工作记录所属时间
     */
    public long date;
    /**
     * 工作记录所属班级
     */
    public String clazzID;
    /**
     * 工作记录类型
     */
    public int recordType;

    public RecordParams() {
        recordType = 0;
    }

    /**
     * 判断接收消息的班级是否是当前有效班级
     * @param clazzID 当前班级标识符
     */
    public boolean isClazz(String clazzID) {
        // TextUtils.equals treats two nulls as equal, so a record without clazzID matches a null
        // current class.
        return TextUtils.equals(this.clazzID, clazzID);
    }

    /**
     * 判断响应的消息的时间是当天
     */
    public boolean isDay(Calendar calendar) {
        // date is epoch milliseconds and the time of day is ignored, so 09:00 and 23:59 on the
        // same date both give true; each side is read in its own calendar's time zone.
        Calendar tmp = Calendar.getInstance();
        tmp.setTimeInMillis(date);

        return  calendar.get(Calendar.YEAR) == tmp.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == tmp.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == tmp.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String toString() {
        return "RecordParams{" +
                "date=" + date +
                ", clazzID='" + clazzID + '\'' +
                ", recordType=" + recordType +
                '}';
    }
}
