package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 待办列表数据，非待办列表
 * @see TinyTodo
 */
public class Todo implements Serializable {
    /**
     * Defaults to 0 as in TinyTodo, so an unset type reads as an audit item.
     */
    public int todoType = 0;// 待办事件类型 , 默认审核事务类型
    public String todoID; // 待办事务ID
    public String title;// 待办事务标题
    public String content;//待办事务内容 预约详情的字段
    public long timeMillis; //待办事务时间
    public TeacherAttendance teacherAttendance; //请假详情
    public List<FlowActor> actors;//抄送
    public Student student;//幼儿信息
    public Behavior behavior; //出入点
    public LeaveInfo leaveInfo; //病假事假
    public Lesson lesson; //调课
    public Subscription subscription;
    public TinyRecord record;//坐校车
    public String url;
    public int status; // 0未提醒 1已提醒
    /**
     * Uses the same treatType codes as TinyTodo, so a new kind must be added in both.
     */
    public int treatType; //        0 祝你生日快乐   1 预约   2 车牌申请   3 授权书  4 体检报告  5 病假/事假  6 家庭走访  7 正常离校  8 请假入校  9 点名  10 晨检  11 晚安提醒
    public WarrantyInfo warrantyInfo;
    public CarInfo carInfo;
    public long eventTime;
}
