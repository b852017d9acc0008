package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * 待办，底部列表非详情实体
 * @see Todo
 */
public class TinyTodo implements Serializable {
    /**
     * 待办类型
     * 0 审核事务
     * 1 待处理
     *
     * 客户端已处理
     * 2 预约详情
     * 3 请假
     * 4 申请物品
     */
    public int todoType  = 0;
    public String todoID; // 待办事务ID 如果是请假类型的话 这个ID用来获取 请假详情 其余 未定
    /**
     * 0 祝你生日快乐
     * 1 预约
     * 2 车牌申请
     * 3 授权书
     * 4 体检报告
     * 5 病假/事假
     * 6 家庭走访
     * 7 正常离校
     * 8 请假入校
     * 9 点名
     * 10 晨检
     * 11 晚安提醒
     */
    public int treatType;
}
