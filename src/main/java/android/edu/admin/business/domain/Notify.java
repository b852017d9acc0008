package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * One notification. notifyInfoType tells which of the nested info objects applies to it.
 */
public class Notify implements Serializable{
    public String messageID;
    public Student student; // 对应消息的学生信息
    public Lesson lesson;   //调课消息对应的调课信息
    public WarrantyInfo warrantyInfo; //授权书消息的授权信息
    public CarInfo carInfo;         //车辆登记信息
    public Subscription subscription; //预约申请信息
    public TinyAttendance attendance;//到校时间提醒对应的点名信息
    public TinyTodo todo;   //待办对应的待办ID
    public boolean isReceipt;   //是否需要回执
    public String message;      //消息正文,只有回执消息才有该字段
    public String title;       //通知标题，只有到校时间提醒和待办才有该字段，调课消息不存在该字段，客户端用固定标题“调课通知”显示，预约详情的标题在Subscription对象中，其余类型消息的标题都为空。
    public long timeMillis;     // 消息的时间
    public int notifyInfoType; //消息类型:0 授权书 1待办 2车辆 3预约 4调课 5消息回执 6晨检点记录 7早到点 8待到点 9离开点 10到校时间提醒
    public boolean isEnable;    //是否有效，当本字段为false时，客户端显示无效内容“该消息未生效”替代消息内容
}
