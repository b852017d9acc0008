/*
 * Holds the three password fields of a password-change request. The constructor sets them, but
 * they stay public and can be changed later.
 */
package android.edu.admin.sso.params;

import java.io.Serializable;

/**
 * 修改密码的参数: 三个值都是小写的 MD5 十六进制串. 这里不检查新密码与确认是否一致.
 */
public class ModifyPasswordParams implements Serializable {

    public String oldPassword;

    public String newPassword;

    public String confirmNewPassword;

    public ModifyPasswordParams(String oldPassword, String newPassword, String confirmNewPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmNewPassword = confirmNewPassword;
    }
}
