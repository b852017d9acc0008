package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One pending matter. PID is a string, while type, status and processType are ints with the codes
 * noted beside them.
 */
public class Matter implements Serializable{
    public String title;//申请标题
    public List<String> contents;
    public List<String> images;
    public long timeMillis;
    public int status;  //(0待领取  1待出库  2完成)
    public String PID; //流程类型ID 0：物品申领
    public int type; //0 物品申领   1.添加家长   2请假/入校  3领取卡片  4外出登记  5 路线审核
    public String flowID;
    public int processType; //0 审核事务   1待上传照片
    public boolean open;
}
