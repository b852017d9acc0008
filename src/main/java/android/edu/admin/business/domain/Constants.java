/*
 * Defines the app's shared int codes for roles, attendance, notices, to-dos, approvals, door
 * access and events, most sets paired with a source-retained @IntDef annotation. Tagging an int
 * field or parameter with one of these annotations lets Android lint flag values outside the
 * listed constants; the annotations are dropped at compile time, so nothing is checked at run
 * time. Interface fields are implicitly public static final, so the explicit modifiers on some
 * groups change nothing. Values repeat across sets and, in places, within one set, so an int alone
 * does not show its meaning without the annotation or field that holds it.
 */
package android.edu.admin.business.domain;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class: 基础数据
 */

public interface Constants {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ROLE_TYPE_SECURITY_ADMINISTRATOR,
            ROLE_TYPE_NORMAL_TEACHER,
            ROLE_TYPE_CLAZZ_ADVISER,
            ROLE_TYPE_APPROVED})
    public @interface RoleType {
    }

    int ROLE_TYPE_SECURITY_ADMINISTRATOR = 0; // 安全管理员
    int ROLE_TYPE_NORMAL_TEACHER = 1; // 普通教师
    int ROLE_TYPE_CLAZZ_ADVISER = 2; // 班主任
    int ROLE_TYPE_APPROVED = 3; // 审批人

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GENDER_MALE,
            GENDER_FEMALE,})
    public @interface Gender {
    }

    int GENDER_MALE = 0; // 男
    int GENDER_FEMALE = 1; // 女

    /**
     * RECORD_TYPE_UNLIMITED, 2, is the no-filter choice beside enter (0) and leave (1).
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RECORD_TYPE_ENTER,
            RECORD_TYPE_LEAVE,
            RECORD_TYPE_UNLIMITED,})
    public @interface RecordType {
    }

    int RECORD_TYPE_ENTER = 0; // 入校
    int RECORD_TYPE_LEAVE = 1; // 离校
    int RECORD_TYPE_UNLIMITED = 2; // 不限

    /**
     * Six codes, 0 to 5, with normal at 0; AttendanceInfo.attendanceType starts at that 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ATTENDANCE_TYPE_NORMAL,
            ATTENDANCE_TYPE_LATE,
            ATTENDANCE_TYPE_LEAVEEARLY,
            ATTENDANCE_TYPE_LEAVE,
            ATTENDANCE_TYPE_ABSENCE,
            ATTENDANCE_TYPE_UNATTENDANCE,})
    public @interface AttendanceType {
    }

    int ATTENDANCE_TYPE_NORMAL = 0; // 正常
    int ATTENDANCE_TYPE_LATE = 1; // 迟到
    int ATTENDANCE_TYPE_LEAVEEARLY = 2; // 早退
    int ATTENDANCE_TYPE_LEAVE = 3; // 请假
    int ATTENDANCE_TYPE_ABSENCE = 4; // 旷课
    int ATTENDANCE_TYPE_UNATTENDANCE = 5; // 未到

    /**
     * Sent is 1 and received is 0, so declaration order does not follow the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOTIFY_SEND,
            NOTIFY_RECEIVED,})
    public @interface NotifyType {
    }

    public final static int NOTIFY_SEND = 1; // 已发送
    public final static int NOTIFY_RECEIVED = 0; // 已签收

    /**
     * Sub-kinds of NOTIFY_INFO_TYPE_OTHER (12) take 12 × 100 plus an index, giving 1201 to 1205;
     * NOTIFY_INFO_ACCESS continues that run at 1206, though its own comment names it a door status
     * message.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOTIFY_INFO_TYPE_ATTENDANCE_NORMAL,
            NOTIFY_INFO_TYPE_ATTENDANCE_ANALYTICS,
            NOTIFY_INFO_TYPE_APPROVED_ATTENDANCE,
            NOTIFY_INFO_TYPE_APPROVED_LEAVED,
            NOTIFY_INFO_TYPE_APPROVED_CAR,
            NOTIFY_INFO_TYPE_APPROVED_SUBSCRIPTION,
            NOTIFY_INFO_TYPE_APPROVED_LESSON,
            NOTIFY_INFO_TYPE_APPROVED_TOUR,
            NOTIFY_INFO_TYPE_APPROVED_WARRANTY,
            NOTIFY_INFO_TYPE_LEAVED,
            NOTIFY_INFO_TYPE_AFFICHE_CLAZZ,
            NOTIFY_INFO_TYPE_AFFICHE_SCHOOL,
            NOTIFY_INFO_TYPE_OTHER,
            NOTIFY_INFO_TYPE_OTHER_LESSON,
            NOTIFY_INFO_TYPE_OTHER_SUBSCRIPTION,
            NOTIFY_INFO_TYPE_OTHER_WARRANTY,
            NOTIFY_INFO_TYPE_OTHER_TOUR,
            NOTIFY_INFO_TYPE_OTHER_CAR,
            NOTIFY_INFO_ACCESS})
    public @interface NotifyInfoType {
    }

    // 普通考勤消息
    int NOTIFY_INFO_TYPE_ATTENDANCE_NORMAL = 0;
    // 考勤统计消息
    int NOTIFY_INFO_TYPE_ATTENDANCE_ANALYTICS = 1;
    // 已签文消息
    int NOTIFY_INFO_TYPE_APPROVED_ATTENDANCE = 2;
    // 已请假文消息
    int NOTIFY_INFO_TYPE_APPROVED_LEAVED = 3;
    // 用车事由
    int NOTIFY_INFO_TYPE_APPROVED_CAR = 4;
    // 出班事由
    int NOTIFY_INFO_TYPE_APPROVED_SUBSCRIPTION = 5;
    // 补课事由
    int NOTIFY_INFO_TYPE_APPROVED_LESSON = 6;
    // 访客事由
    int NOTIFY_INFO_TYPE_APPROVED_TOUR = 7;
    // 报修事由
    int NOTIFY_INFO_TYPE_APPROVED_WARRANTY = 8;
    // 请假
    int NOTIFY_INFO_TYPE_LEAVED = 9;
    // 班级公告
    int NOTIFY_INFO_TYPE_AFFICHE_CLAZZ = 10;
    // 全校公告
    int NOTIFY_INFO_TYPE_AFFICHE_SCHOOL = 11;
    // 其他
    int NOTIFY_INFO_TYPE_OTHER = 12;
    // 其他-补课事由
    int NOTIFY_INFO_TYPE_OTHER_LESSON = 1201;
    // 其他-出班事由
    int NOTIFY_INFO_TYPE_OTHER_SUBSCRIPTION = 1202;
    // 其他-报修事由
    int NOTIFY_INFO_TYPE_OTHER_WARRANTY = 1203;
    // 其他-访客事由
    int NOTIFY_INFO_TYPE_OTHER_TOUR = 1204;
    // 其他-用车事由
    int NOTIFY_INFO_TYPE_OTHER_CAR = 1205;
    // 门禁状态消息
    int NOTIFY_INFO_ACCESS = 1206;

    /**
     * Roster codes 0 to 4, with arrived at 1 and absent at 0, out of declaration order.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ROSTER_TYPE_ARRIVED,
            ROSTER_TYPE_ABSENT,
            ROSTER_TYPE_IN_SCHOOL,
            ROSTER_TYPE_LEAVED,
            ROSTER_TYPE_UNATTENDANCE,
    })
    public @interface RosterType {
    }

    int ROSTER_TYPE_ARRIVED = 1; // 到班
    int ROSTER_TYPE_ABSENT = 0; // 离班
    int ROSTER_TYPE_IN_SCHOOL = 2; // 在校
    int ROSTER_TYPE_LEAVED = 3; // 已请假
    int ROSTER_TYPE_UNATTENDANCE = 4; // 未签到

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TODO_TYPE_ALL,
            TODO_TYPE_LEAVE,
            TODO_TYPE_APPROVE_ALL,
            TODO_TYPE_QUALITY_ALL,
            TODO_TYPE_ATTENDANCE_ALL,
            TODO_TYPE_ATTENDANCE_LEAVE,
            TODO_TYPE_ATTENDANCE_OUT,
            TODO_TYPE_ATTENDANCE_OVERTIME,
            TODO_TYPE_ATTENDANCE_BUSINESS,
            TODO_TYPE_ATTENDANCE_SUPPLEMENT,
            TODO_TYPE_DEFINED_SHEET,
            TODO_TYPE_ATTENDANCE,
            TODO_TYPE_QUALITY_ACTION,
            TODO_TYPE_QUALITY_SOCIAL_PRACTICE,
            TODO_TYPE_LESSON,
            TODO_TYPE_CAR,
            TODO_TYPE_SUBSCRIPTION,
            TODO_TYPE_WARRANTY,
            TODO_TYPE_TOUR})
    public @interface TodoType {
    }

    /**
     * Single-kind to-dos use 1 to 7, with 0 for all; grouped kinds use hundreds, where 100 and 200
     * are the 'all' codes of the quality and attendance groups and 300 stands alone for custom
     * sheets.
     */
    int TODO_TYPE_ALL = 0; // 全部
    int TODO_TYPE_LEAVE = 1; // 请假
    int TODO_TYPE_ATTENDANCE = 2; // 考勤
    int TODO_TYPE_CAR = 3; // 用车
    int TODO_TYPE_SUBSCRIPTION = 4; // 出班
    int TODO_TYPE_LESSON = 5; // 补课
    int TODO_TYPE_TOUR = 6; // 访客
    int TODO_TYPE_WARRANTY = 7; // 报修
    int TODO_TYPE_QUALITY_ALL = 100; // 综合表现-全部
    int TODO_TYPE_QUALITY_ACTION = 101;// 综合表现-动态
    int TODO_TYPE_QUALITY_SOCIAL_PRACTICE = 102;// 综合表现-大事记
    int TODO_TYPE_ATTENDANCE_ALL = 200; // 考勤-全部
    int TODO_TYPE_ATTENDANCE_LEAVE = 201; // 考勤-请假
    int TODO_TYPE_ATTENDANCE_OUT = 202; // 考勤-外出登记
    int TODO_TYPE_ATTENDANCE_OVERTIME = 203; // 考勤-加班申请
    int TODO_TYPE_ATTENDANCE_BUSINESS = 204; // 考勤-出差申请
    int TODO_TYPE_ATTENDANCE_SUPPLEMENT = 205; // 补签事由
    /**
     * This code sits outside every range above: a test such as value / 100 == 2 gives 10086 / 100
     * = 100, so it falls in no group.
     */
    int TODO_TYPE_APPROVE_ALL = 10086; // 审批
    int TODO_TYPE_DEFINED_SHEET = 300; // 自定义单据

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TREAT_TYPE_ALL,
            TREAT_TYPE_TREATED,
            TREAT_TYPE_UNTREATED,
            TREAT_TYPE_CANCELED})
    public @interface TreatType {
    }

    /**
     * Zero is the 'all' choice, beside three treatment states at 1 to 3.
     */
    int TREAT_TYPE_ALL = 0;  // 全部
    int TREAT_TYPE_TREATED = 1;  // 已处理
    int TREAT_TYPE_UNTREATED = 2;  // 未处理
    int TREAT_TYPE_CANCELED = 3;  // 已取消

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({REPLENISH_SIGN_TYPE_NORMAL_SCHOOL_CARD_BROKEN,
            REPLENISH_SIGN_TYPE_NORMAL_SCHOOL_CARD_UNRECOGNIZED,
            REPLENISH_SIGN_TYPE_LEAVE_EARLY_SICK,
            REPLENISH_SIGN_TYPE_LEAVE_EARLY_FAMILY_DRAMA,
            REPLENISH_SIGN_TYPE_LEAVE_EARLY_ESCAPE_SCHOOL,
            REPLENISH_SIGN_TYPE_LATE,
            REPLENISH_SIGN_TYPE_LEAVE_SICK,
            REPLENISH_SIGN_TYPE_LEAVE_ABSENCE,
            REPLENISH_SIGN_TYPE_ABSENCE,
            REPLENISH_SIGN_TYPE_NORMAL_SCHOOL_CARD_Lose,
            REPLENISH_SIGN_TYPE_NORMAL_SCHOOL_CARD_Forget})
    public @interface ReplenishSignType {
    }

    /**
     * Values 0 to 10 are contiguous, but the card reasons sit at 0, 1, 9 and 10, so no single
     * range covers them.
     */
    int REPLENISH_SIGN_TYPE_NORMAL_SCHOOL_CARD_BROKEN = 0;  // 校卡坏了
    int REPLENISH_SIGN_TYPE_NORMAL_SCHOOL_CARD_UNRECOGNIZED = 1;  // 校卡读不出来
    int REPLENISH_SIGN_TYPE_LEAVE_EARLY_SICK = 2;  // 早退-生病
    int REPLENISH_SIGN_TYPE_LEAVE_EARLY_FAMILY_DRAMA = 3;  // 早退-家庭剧变
    int REPLENISH_SIGN_TYPE_LEAVE_EARLY_ESCAPE_SCHOOL = 4;  // 早退-逃学
    int REPLENISH_SIGN_TYPE_LATE = 5;  // 迟到
    int REPLENISH_SIGN_TYPE_LEAVE_SICK = 6;  // 请假-生病
    int REPLENISH_SIGN_TYPE_LEAVE_ABSENCE = 7;  // 请假
    int REPLENISH_SIGN_TYPE_ABSENCE = 8;  // 旷课
    int REPLENISH_SIGN_TYPE_NORMAL_SCHOOL_CARD_Lose = 9;  // 校卡掉了
    int REPLENISH_SIGN_TYPE_NORMAL_SCHOOL_CARD_Forget = 10;  // 忘带卡

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LEAVE_TYPE_SICK,
            LEAVE_TYPE_ABSENCE})
    public @interface LeaveType {
    }

    /**
     * Two leave codes: 0 for sick or personal leave, 1 for personal leave.
     */
    int LEAVE_TYPE_SICK = 0;  // 病事假
    int LEAVE_TYPE_ABSENCE = 1; // 事假

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SICK_TYPE_COLD})
    public @interface SickType {
    }

    int SICK_TYPE_COLD = 0;  // 感冒

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_TYPE_NULL,
            STATUS_TYPE_FINISH,
            STATUS_TYPE_BACK})
    public @interface Status {
    }

    /**
     * Return states 0 to 2, with 0 meaning not yet returned.
     */
    int STATUS_TYPE_NULL = 0;  // 未归
    int STATUS_TYPE_FINISH = 1;  // 完成
    int STATUS_TYPE_BACK = 2; // 回校

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TOUR_LOCATION_CLAZZ,
            TOUR_LOCATION_PLACE})
    public @interface Location {
    }

    /**
     * The tour location is 0 for a classroom and 1 for a campus place.
     */
    int TOUR_LOCATION_CLAZZ = 0;  // 教室
    int TOUR_LOCATION_PLACE = 1; // 校园地点

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PROCESS_TYPE_DO,
            PROCESS_TYPE_START})
    public @interface ProcessType {
    }

    /**
     * Zero marks a content step and 1 a start step.
     */
    int PROCESS_TYPE_DO = 0;  // 内容
    int PROCESS_TYPE_START = 1; // 开始

    /**
     * This annotation accepts 0, 1 and 3, the TYPE_CONSULT_* and TYPE_ACTIVITY_RECORD values
     * declared further down.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_CONSULT_RECORD,
            TYPE_ACTIVITY_RECORD,
            TYPE_CONSULT_REPORT})
    public @interface AttendanceInfoType {
    }

    int ATTENDANCE_INFO_TYPE_NORMAL = 0;  // 正常
    int ATTENDANCE_INFO_TYPE_TODO = 1;  // 待办

    /**
     * Lint accepts 2 to 5 for this annotation; ATTENDANCE_NO_DATA (0) and ATTENDANCE_NORMAL (1)
     * are declared beside them but are not in the list.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ATTENDANCE_LATE,
            ATTENDANCE_LEAVE_EARLY,
            ATTENDANCE_NO_CARD,
            ATTENDANCE_NOT_AT_TIME})
    public @interface TeacherAttendanceType {
    }

    int ATTENDANCE_NO_DATA = 0;  // 无刷卡信息
    int ATTENDANCE_NORMAL = 1;  // 被刷卡信息
    int ATTENDANCE_LATE = 2;  // 迟到
    int ATTENDANCE_LEAVE_EARLY = 3;  // 早退
    int ATTENDANCE_NO_CARD = 4;  // 未刷卡
    int ATTENDANCE_NOT_AT_TIME = 5;  // 未签到

    /**
     * Value 2 is skipped: consult record 0, activity record 1, consult report 3.
     */
    int TYPE_CONSULT_RECORD = 0;  // 咨询记录
    int TYPE_ACTIVITY_RECORD = 1; // 活动记录
    int TYPE_CONSULT_REPORT = 3; // 咨询反馈

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({REVIEW_TYPE_REVIEW,
            REVIEW_TYPE_PASS,
            REVIEW_TYPE_CONSULTATIVE,
            REVIEW_TYPE_COMPLETE,
            REVIEW_TYPE_REFUSE,
            REVIEW_TYPE_CANCEL})
    public @interface ReviewType {
    }

    /**
     * Review states 0 to 5, starting from pending review at 0.
     */
    int REVIEW_TYPE_REVIEW = 0;  // 待审核
    int REVIEW_TYPE_PASS = 1;  // 通过
    int REVIEW_TYPE_CONSULTATIVE = 2;  // 驳回待修改
    int REVIEW_TYPE_COMPLETE = 3;  // 访记完成
    int REVIEW_TYPE_REFUSE = 4; // 拒绝
    int REVIEW_TYPE_CANCEL = 5; // 取消

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({APPLY_MY_REQUEST,
            APPLY_MY_APPROVAL})
    public @interface ArchiveType {
    }

    /**
     * Zero selects the user's own requests and 1 the approvals assigned to them.
     */
    int APPLY_MY_REQUEST = 0;  // 我的申请
    int APPLY_MY_APPROVAL = 1; // 我的审批

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEVICE_SELECT,
            DEVICE_NORMAL,
            DEVICE_ERROR})
    public @interface DeviceType {
    }

    /**
     * Zero is the select-device prompt; 1 and 2 are the normal and error states.
     */
    int DEVICE_SELECT = 0;  // 选择设备
    int DEVICE_NORMAL = 1;  // 状态正常
    int DEVICE_ERROR = 2; // 状态异常

    @Retention(RetentionPolicy.SOURCE)
    public @interface AuditStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FLOW_ACTIVE_TYPE_CANCEL,
            FLOW_ACTIVE_TYPE_APPROVAL,
            FLOW_ACTIVE_TYPE_PASS,
            FLOW_ACTIVE_TYPE_REFUSE})
    public @interface FlowActiveStatusType {
    }

    /**
     * Flow actions 0 to 3: cancel, approve, agree, refuse.
     */
    int FLOW_ACTIVE_TYPE_CANCEL = 0;  // 取消订单
    int FLOW_ACTIVE_TYPE_APPROVAL = 1;  // 我来审批
    int FLOW_ACTIVE_TYPE_PASS = 2;  // 同意
    int FLOW_ACTIVE_TYPE_REFUSE = 3; // 拒绝

    /**
     * AuditContent.type carries this marker.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuditType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MyApproval {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({APPROVE_HANDLE,
            APPROVE_AGREE,
            APPROVE_REFUSE,
            APPROVE_CANCEL})
    public @interface ApproveType {
    }

    /**
     * Agree is 1 and pending is 0, so declaration order again differs from value order.
     */
    int APPROVE_AGREE = 1; // 同意
    int APPROVE_HANDLE = 0; // 待处理
    int APPROVE_REFUSE = 2; // 拒绝
    int APPROVE_CANCEL = 3; // 取消

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TODO_SEND,
            TODO_HANDLE,
            TODO_COPY})
    public @interface TodoApprove {
    }

    int TODO_SEND = 1; // 发送
    int TODO_HANDLE = 2; // 审批
    int TODO_COPY = 3; // 抄送
    int TODO_WORK = 0; // 待办

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACCESS_ORGANIZATION,
            ACCESS_CHARACTER,
            ACCESS_PASSWORD,
            ACCESS_MEMBER,
            ACCESS_CARD,
            ACCESS_INFO,
            ACCESS_KEY,
            ACCESS_BIND_CLAZZ})
    public @interface ApplyApproval {
    }

    /**
     * Several meanings share a value, 0 for organization and key and 1 for role, card and bound
     * class, so lint accepts 0 to 4 and only the reading field tells which meaning is meant.
     */
    int ACCESS_ORGANIZATION = 0;//按组织
    int ACCESS_CHARACTER = 1;// 按角色
    int ACCESS_PASSWORD = 2;//开门密码
    int ACCESS_MEMBER = 4;//按学生
    int ACCESS_CARD = 1;//开门卡
    int ACCESS_INFO = 3;//门锁信息
    int ACCESS_KEY = 0;// 机械钥匙
    int ACCESS_BIND_CLAZZ = 1;// 绑定班级

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RULE_ALL_STUDENT,
            RULE_CLASS_TEACHER})
    public @interface RuleType {
    }

    /**
     * Zero selects student attendance rules and 1 teacher rules.
     */
    int RULE_ALL_STUDENT = 0; // 学生考勤规则
    int RULE_CLASS_TEACHER = 1; // 教师考勤规则

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MESSAGE_UI_TEXT,
            MESSAGE_UI_ATTENDANCE,
            MESSAGE_UI_RECEIPT,
            MESSAGE_UI_LEAVE})
    public @interface MessageUIType {
    }

    /**
     * Message layouts 0 to 3: text, attendance, leave note, statistics.
     */
    int MESSAGE_UI_TEXT = 0; // 文本样式书
    int MESSAGE_UI_ATTENDANCE = 1; // 考勤样式书
    int MESSAGE_UI_RECEIPT = 2; // 假条样式书
    int MESSAGE_UI_LEAVE = 3;//统计样式书

    /**
     * A bare int with no annotation, giving the length in digits of a phone number.
     */
    int PHONE_NUMBER_LENGTH = 11; // 电话长度

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNBIND_CLAZZ_ROOM,
            UNBIND_USER,
            UNBIND_ROLE})
    public @interface UnbindType {
    }

    /**
     * Unbind conditions 0 to 2: classroom door, user, role group.
     */
    int UNBIND_CLAZZ_ROOM = 0; // 条件为班级门且数量为0
    int UNBIND_USER = 1; //条件选中用户广播通知弹框消失
    int UNBIND_ROLE = 2; //条件为角色组

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BIND_ALL,
            BIND_SUCCESS})
    public @interface BindState {// 权益绑定列表的模板
    }

    /**
     * Zero makes every bound entry clickable; 1 marks an empty list.
     */
    int BIND_ALL = 0; // 所有绑定列表都可点击
    int BIND_SUCCESS = 1; // 无数据


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACCESS_USER_MINE,
            ACCESS_USER_OTHER})
    public @interface AccessUserType {
    }

    int ACCESS_USER_MINE = 1;
    int ACCESS_USER_OTHER = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EVENT_REGISTERING,
            EVENT_REGISTER_END,
            EVENT_START,
            EVENT_END,
            EVENT_REGISTER_FULL,
            EVENT_ALREADY_END})
    public @interface AccessType {
    }

    public final static int EVENT_REGISTERING = 0; // 报名中
    public final static int EVENT_REGISTER_END = 1; // 报名截止
    public final static int EVENT_START = 2; // 事件开始
    public final static int EVENT_END = 3; // 事件结束
    /**
     * Two values repeat in this set, 2 for EVENT_START and EVENT_ALREADY_END and 3 for EVENT_END
     * and EVENT_REGISTER_FULL, so lint accepts 0 to 3 and a stored value cannot tell either pair
     * apart.
     */
    public final static int EVENT_REGISTER_FULL = 3; // 名额已满
    public final static int EVENT_ALREADY_END = 2; // 已结束

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EVENT_TITLE,
            EVENT_CONTENT,
            EVENT_LIMIT,
            EVENT_PHONE,
            EVENT_PLACE,
            EVENT_APPLY_END,
            EVENT_FREE})
    public @interface EventType {
    }

    /**
     * Event field codes are 0, 1 and 4 to 8; 2 and 3 are not used in this set.
     */
    public final static int EVENT_TITLE = 0; // 标题
    public final static int EVENT_CONTENT = 1; // 内容
    public final static int EVENT_LIMIT = 5; // 开始结束・名额・费用
    public final static int EVENT_PHONE = 6; // 联系电话
    public final static int EVENT_PLACE = 7; // 地址
    public final static int EVENT_APPLY_END = 4; // 报名截止
    public final static int EVENT_FREE = 8; // 免费

    /**
     * EventAdd reuses four EventType codes, 1, 5, 6 and 7, as a narrower set.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EVENT_CONTENT,
            EVENT_PHONE,
            EVENT_LIMIT,
            EVENT_PLACE})
    public @interface EventAdd {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MATTERS_TYPE_TEXT,
            MATTERS_TYPE_IMAGE})
    public @interface MattersType {
    }

    /**
     * MattersType and FlowType share text at 0 and image at 1; FlowType adds detail at 2.
     */
    int MATTERS_TYPE_TEXT = 0; // 文本样式书
    int MATTERS_TYPE_IMAGE = 1; // 图片

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FLOW_TYPE_TEXT,
            FLOW_TYPE_IMAGE,
            FLOW_TYPE_DETAIL})
    public @interface FlowType {
    }

    int FLOW_TYPE_TEXT = 0; // 文本样式书
    int FLOW_TYPE_IMAGE = 1; // 图片
    int FLOW_TYPE_DETAIL = 2; // 申请详情


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FLOW_OR_SIGN,
            FLOW_AND_SIGN,})
    public @interface ContactsModel {
    }

    /**
     * Zero is or-sign, where one signer suffices, and 1 is countersign.
     */
    int FLOW_OR_SIGN = 0; // 或签
    int FLOW_AND_SIGN = 1; // 会签

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CONTACT_TEACHER,
            CONTACT_CLASS})
    public @interface ContactsType {

    }

    int CONTACT_TEACHER = 0; // 联系老师
    int CONTACT_CLASS = 1; // 班级群聊

    int CONTACT_CHOOSE_TEACHER_MODEL = 0; // 选择老师模式
    int CONTACT_CHOOSE_FAMILY_MODEL = 1; // 选择联系人模式
    int CONTACT_TOUCH_MODEL = 2; // 跳转联系
    int CONTACT_MULTIPLE_CHOOSE_MODEL = 3; // 多选模式

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RESERVATION_STATUS_RESERVE,
            RESERVATION_STATUS_FINISH,
            RESERVATION_STATUS_CANCEL})
    public @interface ReservationStatus {

    }

    /**
     * Reservation states: 0 reserved, 1 finished, 2 cancelled.
     */
    int RESERVATION_STATUS_RESERVE = 0;
    int RESERVATION_STATUS_FINISH=1;
    int RESERVATION_STATUS_CANCEL = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DOOR_NOT_RESERVATION,
            DOOR_RESERVATION,
    })
    public @interface DoorStatus {

    }

    /**
     * Zero means the door has no reservation and 1 means it has one.
     */
    int DOOR_NOT_RESERVATION = 0;
    int DOOR_RESERVATION = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACCESS_SITUATION_NORMAL,
            ACCESS_SITUATION_ERROR,
    })
    public @interface SituationStatus {

    }

    /**
     * Situation codes start at 1, so an int left at 0 matches neither.
     */
    int ACCESS_SITUATION_NORMAL = 1;
    int ACCESS_SITUATION_ERROR = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AccessStatus {

    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OPEN_KEY,
            OPEN_CARD,
            OPEN_PASSWORD,
    })
    public @interface OpenType {

    }
    /**
     * OPEN_KEY 0, OPEN_CARD 1 and OPEN_PASSWORD 2 match ACCESS_KEY, ACCESS_CARD and
     * ACCESS_PASSWORD above.
     */
    int OPEN_KEY = 0;
    int OPEN_CARD = 1;
    int OPEN_PASSWORD = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EMPOWERMENT_ORGANIZATION,
            EMPOWERMENT_CHARATER,
    })
    public @interface EmpowermentType {

    }
    /**
     * Here organization is 1 and role is 2, unlike ACCESS_ORGANIZATION 0 and ACCESS_CHARACTER 1,
     * so the two sets cannot be swapped.
     */
    int EMPOWERMENT_ORGANIZATION = 1;// 按组织
    int EMPOWERMENT_CHARATER = 2; // 按角色

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HANDLE_APPROVE,
            NOT_HANDLE_APPROVE,
    })
    public @interface AccessEmpowermentType {

    }
    /**
     * Handle is 1 and not-handle is 0, so an int left at its default of 0 means not an approval.
     */
    int HANDLE_APPROVE = 1;// 处理审批
    int NOT_HANDLE_APPROVE = 0; // 非审批
}
