/*
 * Serializable pair of phone number and password, both set once by the constructor.
 */
package android.edu.admin.sso.params;

import java.io.Serializable;

public class LoginParams implements Serializable {

    public String phone;

    public String password;

    public LoginParams(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
