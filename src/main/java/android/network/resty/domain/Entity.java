/*
 * Base of ListEntity and ResultEntity, which add a result field on top of code and msg. isOK is
 * the only logic, comparing code with 200.
 */
package android.network.resty.domain;

import java.io.Serializable;

/**
 * 服务端返回的基础结构体: {"code":200,"msg":"..."}.
 * code 为 {@link #CODE_OK} 时表示业务成功，否则 msg 为给用户看的错误信息。
 */
public class Entity implements Serializable {

    /**
     * 业务成功码
     */
    public static final int CODE_OK = 200;

    /**
     * 业务状态码
     */
    public int code;

    /**
     * 提示信息
     */
    public String msg;

    /**
     * 业务是否成功
     */
    public boolean isOK() {
        return code == CODE_OK;
    }
}
