package android.edu.admin.push.domain;

import android.network.http.NetworkJsonEncoder;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushMessage implements Serializable {
    /**
     * Source-retention marker with no members: it documents which ints belong in action, but
     * nothing checks them at compile time or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {}

    /** 预留刷新IM调试类型 **/
    public static final int ACTION_REFRESH_IM = 1499;
    /** 工作台路由未知类型 **/
    public static final int ACTION_DIRECTION_UNKNOWN = 300;
    /** 工作台路由待办Action **/
    public static final int ACTION_DIRECTION_TODO = 301;
    /** 工作台路由提醒Action **/
    public static final int ACTION_DIRECTION_NOTIFY = 302;
    /** 工作台打开功能应用 **/
    public static final int ACTION_DIRECTION_ACCESS_INFO = 303;
    /** 统一登录协议未知类型 **/
    public static final int ACTION_PROTOCOL_UNKNOWN = 400;
    /** 统一登录协议考勤Action **/
    public static final int ACTION_PROTOCOL_ATTENDANCE = 401;
    /** 统一登录协议权限Action **/
    public static final int ACTION_PROTOCOL_AUTHORITY = 402;
    /** 统一登录协议待办Action **/
    public static final int ACTION_PROTOCOL_TODO = 403;
    /** 统一登录协议我的Action **/
    public static final int ACTION_PROTOCOL_MINE = 404;
    /** 统一登录协议工作记录Action **/
    public static final int ACTION_PROTOCOL_RECORD = 405;
    /** 统一登录协议退出登录Action **/
    public static final int ACTION_SIGN_OUT = 406;
    /** 统一登录协议自定义表单Action **/
    public static final int ACTION_CUSTOM_FORM = 407;
    /** 预留路由类型 **/
    public static final int ACTION_DIRECTION_H5_ROUTE = 399;

    /**
     * 消息行为类型
     * <p>300-399, 工作台路由
     * <p>400-499, 统一登录协议
     * <p>1400-1499, 调试类型
     */
    @Action
    public int action;

    /**
     * 路由说明和地址
     */
    public Object routeParams;

    /**
     * 待办类型
     * <p>通知提醒类型
     * <p>工作记录类型
     */
    public Object leaveParams;

    /**
     * Reads leaveParams as NotifyParams; the next two methods read that same field as other types,
     * so only the one matching action gives meaningful values.
     */
    public NotifyParams convertNotifyParams() {
        if (leaveParams != null)
            return NetworkJsonEncoder.convert(leaveParams, NotifyParams.class);
        return null;
    }

    public TodoParams convertTodoParams() {
        if (leaveParams != null)
            return NetworkJsonEncoder.convert(leaveParams, TodoParams.class);
        return null;
    }

    public RecordParams convertRecordParams() {
        if (leaveParams != null)
            return NetworkJsonEncoder.convert(leaveParams, RecordParams.class);
        return null;
    }

    /**
     * The only conversion that reads routeParams instead of leaveParams.
     */
    public RouteParams convertRouteParams() {
        if (routeParams != null)
            return NetworkJsonEncoder.convert(routeParams, RouteParams.class);
        return null;
    }
}
