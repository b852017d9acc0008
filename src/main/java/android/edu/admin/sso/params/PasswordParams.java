/*
 * Serializable bundle of phone, SMS code, new password and its confirmation; the constructor takes
 * all four as Strings in that order, so swapped arguments still compile.
 */
package android.edu.admin.sso.params;

import java.io.Serializable;

public class PasswordParams implements Serializable {

    public String phone;

    public String smsCode;

    public String newPassword;

    public String confirmNewPassword;


    public PasswordParams(String phone, String smsCode, String newPassword, String confirmNewPassword) {
        this.phone = phone;
        this.smsCode = smsCode;
        this.newPassword = newPassword;
        this.confirmNewPassword = confirmNewPassword;
    }
}
