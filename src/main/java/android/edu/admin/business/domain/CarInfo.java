package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * @desc 车辆使用事件
 */

public class CarInfo implements Serializable{

    /**
     * applyName : 李四
     * startTime : 1508466901042
     * endTime : 1508466901042
     * address : 李四家
     * remark : 休息日接送
     * userName : 张三
     * reason :
     */

    public String applyName;
    /**
     * The 13-digit sample values, such as 1508466901042, are epoch milliseconds.
     */
    public long startTime;
    public long endTime;
    public String address;
    public String remark;
    public String userName;
    public String reason;

}
